/*
 * Fills the extra-service part of the franking machine form. Each setter passes its already
 * formatted string to the inherited setField under one fixed lowercase key, so callers must do all
 * number formatting themselves. The setters come in count and amount pairs per service, plus one
 * franking service total, and none of them computes or checks a value.
 */
package de.syrezo.rubens.forms.agb2024.common.freistempel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the extra services (Prio, Einschreiben) on the franking machine form.
 */
public class ExtraServicesForm extends FormFieldBase {

	/**
	 * The key is the method name without "set", in lowercase. Only the string literal reaches
	 * setField, so a renamed method must keep its literal.
	 */
	public void setPrioNationalCount(String value) {
		setField("prionationalcount", value);
	}

	public void setPrioNationalAmount(String value) {
		setField("prionationalamount", value);
	}

	public void setRegisteredCount(String value) {
		setField("registeredcount", value);
	}

	public void setRegisteredAmount(String value) {
		setField("registeredamount", value);
	}

	public void setRegisteredHandCount(String value) {
		setField("registeredhandcount", value);
	}

	public void setRegisteredHandAmount(String value) {
		setField("registeredhandamount", value);
	}

	public void setRegisteredReturnReceiptCount(String value) {
		setField("registeredreturnreceiptcount", value);
	}

	public void setRegisteredReturnReceiptAmount(String value) {
		setField("registeredreturnreceiptamount", value);
	}

	public void setRegisteredHandReturnReceiptCount(String value) {
		setField("registeredhandreturnreceiptcount", value);
	}

	public void setRegisteredHandReturnReceiptAmount(String value) {
		setField("registeredhandreturnreceiptamount", value);
	}

	public void setRegisteredThrowCount(String value) {
		setField("registeredthrowcount", value);
	}

	public void setRegisteredThrowAmount(String value) {
		setField("registeredthrowamount", value);
	}

	public void setMaxiPlusCount(String value) {
		setField("maxipluscount", value);
	}

	public void setMaxiPlusAmount(String value) {
		setField("maxiplusamount", value);
	}

	/**
	 * In this pair and the following service pairs, amount is declared before count. Declaration
	 * order has no effect, since each setter writes only its own key.
	 */
	public void setRegisteredServiceAmount(String value) {
		setField("registeredserviceamount", value);
	}

	public void setRegisteredServiceCount(String value) {
		setField("registeredservicecount", value);
	}

	/**
	 * A single total with no count partner, passed in by the caller rather than derived from the
	 * fields here.
	 */
	public void setFrankingServiceTotal(String value) {
		setField("frankingservicetotal", value);
	}

	public void setRegisteredHandReturnServiceAmount(String value) {
		setField("registeredhandreturnserviceamount", value);
	}

	public void setRegisteredHandReturnServiceCount(String value) {
		setField("registeredhandreturnservicecount", value);
	}

	public void setRegisteredHandServiceAmount(String value) {
		setField("registeredhandserviceamount", value);
	}

	public void setRegisteredHandServiceCount(String value) {
		setField("registeredhandservicecount", value);
	}

	public void setRegisteredReturnServiceAmount(String value) {
		setField("registeredreturnserviceamount", value);
	}

	public void setRegisteredReturnServiceCount(String value) {
		setField("registeredreturnservicecount", value);
	}
}
