/*
 * Fills a posting list's table, which has one row per region, plus the overall totals. Per-region
 * setters build the key from a prefix followed by region.name() in the constant's exact case, for
 * example "count" plus the name. Totals, average weight, subtotal, charge and discount use fixed
 * keys.
 */
package de.syrezo.rubens.forms.agb2024.pdf.lists;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rows per region of a posting list and their totals.
 */
public class RegionTableForm extends FormFieldBase {

	/**
	 * The region must not be null, since name() is called on it. Renaming a Region constant
	 * changes every key built from it and breaks the match with the form's field names.
	 */
	public void setCount(Region region, String value) {
		setField("count" + region.name(), value);
	}

	public void setWeight(Region region, String value) {
		setField("weight" + region.name(), value);
	}

	public void setPrice(Region region, String value) {
		setField("price" + region.name(), value);
	}

	public void setTotal(Region region, String value) {
		setField("total" + region.name(), value);
	}

	public void setAverage(Region region, String value) {
		setField("average" + region.name(), value);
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
