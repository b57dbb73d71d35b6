/*
 * Fills the large-letter part of the franking machine form with one count and one amount field per
 * format (gross, maxi, international, books). Each is a string stored through the inherited
 * setField under a fixed lowercase key.
 */
package de.syrezo.rubens.forms.agb2024.common.freistempel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the large letter formats on the franking machine form.
 */
public class LetterDetailForm extends FormFieldBase {

	public void setGrossCount(String value) {
		setField("grosscount", value);
	}

	public void setGrossAmount(String value) {
		setField("grossamount", value);
	}

	public void setMaxiCount(String value) {
		setField("maxicount", value);
	}

	public void setMaxiAmount(String value) {
		setField("maxiamount", value);
	}

	/**
	 * The international keys prefix the national ones with "international", so grosscount becomes
	 * internationalgrosscount. The heavy maxi variant exists only in the international form.
	 */
	public void setInternationalGrossCount(String value) {
		setField("internationalgrosscount", value);
	}

	public void setInternationalGrossAmount(String value) {
		setField("internationalgrossamount", value);
	}

	public void setInternationalMaxiCount(String value) {
		setField("internationalmaxicount", value);
	}

	public void setInternationalMaxiAmount(String value) {
		setField("internationalmaxiamount", value);
	}

	public void setInternationalMaxiHeavyCount(String value) {
		setField("internationalmaxiheavycount", value);
	}

	public void setInternationalMaxiHeavyAmount(String value) {
		setField("internationalmaxiheavyamount", value);
	}

	public void setBooksGrossCount(String value) {
		setField("booksgrosscount", value);
	}

	public void setBooksGrossAmount(String value) {
		setField("booksgrossamount", value);
	}

	public void setBooksMaxiCount(String value) {
		setField("booksmaxicount", value);
	}

	public void setBooksMaxiAmount(String value) {
		setField("booksmaxiamount", value);
	}

	/**
	 * The totals are not summed here; the caller passes the already summed amount and count
	 * strings.
	 */
	public void setGrossTotalAmount(String value) {
		setField("grosstotalamount", value);
	}

	public void setGrossTotalCount(String value) {
		setField("grosstotalcount", value);
	}
}
