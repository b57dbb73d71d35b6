/*
 * Fills the fee lines of the Streifbandzeitung list: prepaid amount, franking service fee,
 * discount, tax, postage, surcharge, handling fee and net amount. Each is stored as already
 * formatted text under its own fixed key.
 */
package de.syrezo.rubens.forms.agb2024.pdf.streifband;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fees of the Streifbandzeitung list.
 */
public class SzElFees extends FormFieldBase {

	public void setPrepaidAmount(String value) {
		setField("prepaidamount", value);
	}

	public void setFrankingServiceFee(String value) {
		setField("frankingservicefee", value);
	}

	public void setDiscount(String value) {
		setField("discount", value);
	}

	public void setTax(String value) {
		setField("tax", value);
	}

	public void setPostage(String value) {
		setField("postage", value);
	}

	public void setSurcharge(String value) {
		setField("surcharge", value);
	}

	public void setHandlingFee(String value) {
		setField("handlingfee", value);
	}

	/**
	 * The net amount is stored as given and is not derived from the other fees here.
	 */
	public void setNetAmount(String value) {
		setField("netamount", value);
	}
}
