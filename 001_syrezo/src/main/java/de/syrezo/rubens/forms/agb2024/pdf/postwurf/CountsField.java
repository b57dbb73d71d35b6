/*
 * Holds the counts and charges per zone of the Postwurf form as text. Zone values come in A and B
 * pairs (count, charge, per-thousand rate), and the rest are totals, surcharge, discount and
 * charges for district and pickup. Each setter writes its string unchanged under one fixed
 * lowercase key. No sums are computed here, so the caller works out the totals.
 */
package de.syrezo.rubens.forms.agb2024.pdf.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Counts and charges per zone of the Postwurf form.
 */
public class CountsField extends FormFieldBase {

	public void setChargeA(String value) {
		setField("chargea", value);
	}

	public void setChargeB(String value) {
		setField("chargeb", value);
	}

	public void setCountA(String value) {
		setField("counta", value);
	}

	public void setCountB(String value) {
		setField("countb", value);
	}

	public void setDiscount(String value) {
		setField("discount", value);
	}

	public void setDistrictCharge(String value) {
		setField("districtcharge", value);
	}

	public void setPerThousandA(String value) {
		setField("perthousanda", value);
	}

	public void setPerThousandB(String value) {
		setField("perthousandb", value);
	}

	public void setPickupCharge(String value) {
		setField("pickupcharge", value);
	}

	public void setPostageTotal(String value) {
		setField("postagetotal", value);
	}

	public void setRateTotal(String value) {
		setField("ratetotal", value);
	}

	public void setServiceTotal(String value) {
		setField("servicetotal", value);
	}

	public void setSurcharge(String value) {
		setField("surcharge", value);
	}

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}
}
