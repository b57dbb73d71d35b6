/*
 * Fills the counts and charges of the Postwurfspezial list: total, free and charged count, charge,
 * surcharge, two range fees, and the postage, discount and rebate totals. Each value is stored as
 * given under a fixed lowercase key.
 */
package de.syrezo.rubens.forms.agb2024.pdf.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Counts and charges of the Postwurfspezial list.
 */
public class PwsElCounts extends FormFieldBase {

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}

	public void setFreeCount(String value) {
		setField("freecount", value);
	}

	public void setCount(String value) {
		setField("count", value);
	}

	public void setCharge(String value) {
		setField("charge", value);
	}

	public void setSurcharge(String value) {
		setField("surcharge", value);
	}

	/**
	 * The first and second range fees are separate keys, and no setter checks any total against
	 * the single values.
	 */
	public void setFirstRangeFee(String value) {
		setField("firstrangefee", value);
	}

	public void setSecondRangeFee(String value) {
		setField("secondrangefee", value);
	}

	public void setPostageTotal(String value) {
		setField("postagetotal", value);
	}

	public void setDiscountTotal(String value) {
		setField("discounttotal", value);
	}

	public void setRebateTotal(String value) {
		setField("rebatetotal", value);
	}
}
