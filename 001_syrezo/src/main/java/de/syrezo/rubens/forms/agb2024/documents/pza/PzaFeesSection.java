/*
 * Fills the fee fields of the delivery order form, one per item named by the setters. Each fee is
 * a string stored under a fixed lowercase key via setField.
 */
package de.syrezo.rubens.forms.agb2024.documents.pza;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fees of the delivery order form.
 */
public class PzaFeesSection extends FormFieldBase {

	public void setCityFee(String value) {
		setField("cityfee", value);
	}

	public void setDeliveryNoteFee(String value) {
		setField("deliverynotefee", value);
	}

	/**
	 * Uses the same key string, frankierservicefee, as FrankierserviceTotals, which sets it from
	 * its own class.
	 */
	public void setFrankierserviceFee(String value) {
		setField("frankierservicefee", value);
	}

	public void setPostalCodeFee(String value) {
		setField("postalcodefee", value);
	}

	public void setRecipientAddressFee(String value) {
		setField("recipientaddressfee", value);
	}

	public void setRecipientFee(String value) {
		setField("recipientfee", value);
	}

	public void setReferenceFee(String value) {
		setField("referencefee", value);
	}

	public void setRemarksFee(String value) {
		setField("remarksfee", value);
	}
}
