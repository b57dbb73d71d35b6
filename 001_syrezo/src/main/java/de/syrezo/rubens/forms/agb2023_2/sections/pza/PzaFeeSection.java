/*
 * Holds the fee figures of one fee block as template fields. Each of the eight setters passes its
 * text as given to setField under a fixed lowercase key. Callers must supply strings that are
 * already formatted.
 */
package de.syrezo.rubens.forms.agb2023_2.sections.pza;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the PzaFeeSection block; each setter writes its text into one template field.
 */
public class PzaFeeSection extends FormFieldBase {

	/**
	 * The total is not derived from the other seven fees here. The caller supplies it.
	 */
	public void setTotalFee(String value) {
		setField("totalfee", value);
	}

	public void setFrankierserviceFee(String value) {
		setField("frankierservicefee", value);
	}

	public void setSurcharge(String value) {
		setField("surcharge", value);
	}

	public void setPreparationFee(String value) {
		setField("preparationfee", value);
	}

	public void setHandlingFee(String value) {
		setField("handlingfee", value);
	}

	public void setBaseFee(String value) {
		setField("basefee", value);
	}

	public void setSortingFee(String value) {
		setField("sortingfee", value);
	}

	public void setTransportFee(String value) {
		setField("transportfee", value);
	}
}
