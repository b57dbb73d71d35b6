/*
 * Writes eight fee texts, each passed unchanged to setField under the setter name after "set" in
 * lower case, e.g. setNetTotal writes "nettotal".
 */
package de.syrezo.rubens.forms.agb2023_2.documents.streifband;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the FeeSummary block; each setter writes its text into one template field.
 */
public class FeeSummary extends FormFieldBase {

	public void setHandling(String value) {
		setField("handling", value);
	}

	public void setFrankierservice(String value) {
		setField("frankierservice", value);
	}

	public void setInsurance(String value) {
		setField("insurance", value);
	}

	/**
	 * The net total is taken as given; nothing here sums the fee fields.
	 */
	public void setNetTotal(String value) {
		setField("nettotal", value);
	}

	public void setSurcharge(String value) {
		setField("surcharge", value);
	}

	public void setPostage(String value) {
		setField("postage", value);
	}

	public void setDiscount(String value) {
		setField("discount", value);
	}

	public void setTax(String value) {
		setField("tax", value);
	}
}
