package de.syrezo.rubens.forms.agb2024.pdf.lists;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows per region of a posting list and their totals.
 */
public class RegionTableForm extends FormFieldBase {

	public void setCount(int row, String value) {
		setField("count" + row, value);
	}

	public void setWeight(int row, String value) {
		setField("weight" + row, value);
	}

	public void setPrice(int row, String value) {
		setField("price" + row, value);
	}

	public void setTotal(int row, String value) {
		setField("total" + row, value);
	}

	public void setAverage(int row, String value) {
		setField("average" + row, value);
	}

	public void setTotalPieces(String value) {
		setField("totalpieces", value);
	}

	public void setTotalValue(String value) {
		setField("totalvalue", value);
	}

	public void setAverageWeight(String value) {
		setField("averageweight", value);
	}

	public void setSubtotal(String value) {
		setField("subtotal", value);
	}

	public void setTotalCharge(String value) {
		setField("totalcharge", value);
	}

	public void setDiscount(String value) {
		setField("discount", value);
	}
}
