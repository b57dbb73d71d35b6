package de.syrezo.rubens.forms.agb2024.fields.postage;

/**
 * Fee totals of a postage form with the franking service fee.
 */
public class FrankierserviceTotals extends PostageTotals {

	public void setFrankierserviceFee(String value) {
		setField("frankierservicefee", value);
	}
}
