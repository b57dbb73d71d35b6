/*
 * Fills the numbered rows of a posting list. Each setter appends the row number to its key, so row
 * 0's price goes to "price0". Row numbers are not checked.
 */
package de.syrezo.rubens.forms.agb2024.pdf.lists;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Numbered rows of a posting list.
 */
public class RowSection extends FormFieldBase {

	public void setPrice(int row, String value) {
		setField("price" + row, value);
	}

	public void setCount(int row, String value) {
		setField("count" + row, value);
	}

	public void setProductNumber(int row, String value) {
		setField("productnumber" + row, value);
	}
}
