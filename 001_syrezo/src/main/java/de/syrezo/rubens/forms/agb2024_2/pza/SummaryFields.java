/*
 * Stores already formatted strings under eight fixed keys of a form's summary section, one setter
 * per key, with no conversion or checks.
 */
package de.syrezo.rubens.forms.agb2024_2.pza;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SummaryFields extends FormFieldBase {

	private static final String SALES_TAX = "salestax";
	private static final String ITEM_FEE_SUM = "itemfeesum";
	private static final String ENTGELT = "bentgelt";
	private static final String ALREADY_PAID = "alreadypaid";
	private static final String AMOUNT_TO_PAY = "amounttopay";
	private static final String SUBJECT_TO_TAX = "subjecttotax";

	private static final String FRANKIER_SERVICE = "frankierservice";
	private static final String TAX_CORRECTION = "taxcorrection";

	public void setSalesTax(String value) {
		setValue(SALES_TAX, value);
	}

	/**
	 * The Entgelt value is stored under the key bentgelt.
	 */
	public void setEntgelt(String value) {
		setValue(ENTGELT, value);
	}

	public void setItemFeeSum(String value) {
		setValue(ITEM_FEE_SUM, value);
	}

	public void setAlreadyPaid(String value) {
		setValue(ALREADY_PAID, value);
	}

	public void setAmountToPay(String value) {
		setValue(AMOUNT_TO_PAY, value);
	}

	public void setSubjectToTax(String value) {
		setValue(SUBJECT_TO_TAX, value);
	}

	public void setFrankierService(String value) {
		setValue(FRANKIER_SERVICE, value);
	}

	public void setTaxCorrection(String value) {
		setValue(TAX_CORRECTION, value);
	}
}
