package de.syrezo.rubens.forms.agb2024.products.rows;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows per region with discount and totals.
 */
public class RegionRowsForm extends FormFieldBase {

	public void setQuantity(int row, String value) {
		setField("quantity" + row, value);
	}

	public void setPrice(int row, String value) {
		setField("price" + row, value);
	}

	public void setDiscountRate(int row, String value) {
		setField("discountrate" + row, value);
	}

	public void setDiscount(int row, String value) {
		setField("discount" + row, value);
	}

	public void setTotal(int row, String value) {
		setField("total" + row, value);
	}

	public void setTotalQuantity(String value) {
		setField("totalquantity", value);
	}

	public void setTotalPrice(String value) {
		setField("totalprice", value);
	}

	public void setTotalDiscountRate(String value) {
		setField("totaldiscountrate", value);
	}

	public void setTotalDiscount(String value) {
		setField("totaldiscount", value);
	}

	public void setNetTotal(String value) {
		setField("nettotal", value);
	}

	public void setGrossTotal(String value) {
		setField("grosstotal", value);
	}
}
