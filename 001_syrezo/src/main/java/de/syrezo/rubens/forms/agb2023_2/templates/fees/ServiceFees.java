/*
 * Fills the fee totals block of a form template: each setter hands its text unchanged to setField
 * under one fixed field key. These keys must match the field names in the template file.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.fees;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the ServiceFees block; each setter writes its text into one template field.
 */
public class ServiceFees extends FormFieldBase {

	/**
	 * Every key starts with "summe". The setters do no formatting, so callers pass text that is
	 * already formatted.
	 */
	public void setNationalTotal(String value) {
		setField("summenationaltotal", value);
	}

	public void setGrossTotal(String value) {
		setField("summegrosstotal", value);
	}

	public void setStandardTotal(String value) {
		setField("summestandardtotal", value);
	}

	public void setCompactTotal(String value) {
		setField("summecompacttotal", value);
	}

	public void setPostcardTotal(String value) {
		setField("summepostcardtotal", value);
	}

	public void setExtraTotal(String value) {
		setField("summeextratotal", value);
	}

	public void setOverallTotal(String value) {
		setField("summeoveralltotal", value);
	}
}
