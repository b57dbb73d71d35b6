package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

import java.util.Map;

/**
 * The sender rows of a consolidator list. Row n (counted from 0) writes into the fields of its row
 * fields with the suffix n + 1, e.g. "smenge1" for the quantity of the first row.
 */
public class SenderRowsSection extends FormFieldBase {

	private int rows;

	/** Adds the product row as the next row of the list. */
	public void addRow(ProductRow row) {
		rows++;
		for (Map.Entry<String, String> value : row.getValues().entrySet()) {
			setField(value.getKey() + rows, value.getValue());
		}
	}

	public void setShortName(int row, String shortName) {
		setField("kurzname" + (row + 1), shortName);
	}

	public void setName(int row, String name) {
		setField("name" + (row + 1), name);
	}
}
