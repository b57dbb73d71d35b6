/*
 * Writes the fee totals of a postage form (total, basic, discount, surcharge, service and tax) as
 * ready strings under fixed keys. FrankierserviceTotals extends it with one more fee.
 */
package de.syrezo.rubens.forms.agb2024.fields.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fee totals of a postage form.
 */
public class PostageTotals extends FormFieldBase {

	public void setTotalFee(String value) {
		setField("totalfee", value);
	}

	public void setBasicFee(String value) {
		setField("basicfee", value);
	}

	public void setDiscountFee(String value) {
		setField("discountfee", value);
	}

	public void setSurchargeFee(String value) {
		setField("surchargefee", value);
	}

	public void setServiceFee(String value) {
		setField("servicefee", value);
	}

	public void setTaxFee(String value) {
		setField("taxfee", value);
	}
}
