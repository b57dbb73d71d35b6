/*
 * Sets the tax, fee and payment total fields on the banded-newspaper form. Each of the eight
 * setters writes its value under one fixed key through the inherited setField, and nothing is
 * computed here. The class has no getters, so values are only written.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper;

import de.syrezo.rubens.label.print.FormFieldBase;

public class TaxAndPaymentFields extends FormFieldBase {

	private static final String SALES_TAX_KEY = "salestax";
	private static final String ITEM_FEE_SUM_KEY = "itemfeesum";
	/**
	 * setPostageFee writes to this key, whose name differs from the name of the setter.
	 */
	private static final String POSTAGE_FEE_KEY = "bentgelt";
	private static final String ALREADY_PAID_KEY = "alreadypaid";
	private static final String AMOUNT_TO_PAY_KEY = "amounttopay";
	private static final String SUBJECT_TO_TAX_KEY = "subjecttotax";
	private static final String FRANKIER_SERVICE_KEY = "frankierservice";
	/**
	 * The correction is written to a field of its own, separate from salestax.
	 */
	private static final String TAX_CORRECTION_KEY = "taxcorrection";
	
	public void setSalesTax(String value) {
		setField(SALES_TAX_KEY, value);
	}
	
	public void setPostageFee(String value) {
		setField(POSTAGE_FEE_KEY, value);
	}
	
	public void setItemFeeSum(String value) {
		setField(ITEM_FEE_SUM_KEY, value);		
	}
	
	public void setAlreadyPaid(String value) {
		setField(ALREADY_PAID_KEY, value);
	}
	
	public void setAmountToPay(String value) {
		setField(AMOUNT_TO_PAY_KEY, value);
	}
	
	public void setSubjectToTax(String value) {
		setField(SUBJECT_TO_TAX_KEY, value);
	}
	
	public void setFrankierService(String value) {
		setField(FRANKIER_SERVICE_KEY, value);
	}
	
	public void setTaxCorrection(String value) {
		setField(TAX_CORRECTION_KEY, value);
	}
	
}
