/*
 * Fills per-region rows whose keys end in the Region constant's name. For example, a constant
 * named R yields "quantityR" and "totalR". The totals row is written through separate setters with
 * unsuffixed keys, and nothing here sums the region rows into it. A null region throws
 * NullPointerException at key.name().
 */
package de.syrezo.rubens.forms.agb2024.products.rows;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows per region with discount and totals.
 */
public class RegionRowsForm extends FormFieldBase {

	public void setQuantity(Region key, String value) {
		setField("quantity" + key.name(), value);
	}

	public void setPrice(Region key, String value) {
		setField("price" + key.name(), value);
	}

	public void setDiscountRate(Region key, String value) {
		setField("discountrate" + key.name(), value);
	}

	public void setDiscount(Region key, String value) {
		setField("discount" + key.name(), value);
	}

	public void setTotal(Region key, String value) {
		setField("total" + key.name(), value);
	}

	/**
	 * The totals use plain keys with no region suffix, so they cannot clash with any region row.
	 */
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
