/*
 * Holds the PZA form's tax and payment amounts as strings, and each setter stores its argument
 * unchanged under one fixed key. Sums, tax and the amount to pay are not computed here, so the
 * caller supplies them already formatted. The order of setter calls does not matter because each
 * setter writes its own key.
 */
package de.syrezo.rubens.forms.pza;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PzaTaxFields extends FormFieldBase {
	
	/**
	 * Eight distinct keys, one for each setter, so no setter overwrites another's value.
	 */
	private static final String SALES_TAX_KEY = "salestax";
	private static final String ITEM_FEE_SUM_KEY = "itemfeesum";
	private static final String BENTGELT_KEY = "bentgelt";
	private static final String ALREADY_PAID_KEY = "alreadypaid";
	private static final String AMOUNT_TO_PAY_KEY = "amounttopay";
	private static final String SUBJECT_TO_TAX_KEY = "subjecttotax";
	private static final String FRANKIER_SERVICE_KEY = "frankierservice";
	private static final String TAX_CORRECTION_KEY = "taxcorrection";

    public void setSalesTax(String value) {
        setValue(SALES_TAX_KEY, value);
    }

    public void setBentgelt(String value) {
        setValue(BENTGELT_KEY, value);
    }

    public void setItemFeeSum(String value) {
        setValue(ITEM_FEE_SUM_KEY, value);
    }

    public void setAlreadyPaid(String value) {
        setValue(ALREADY_PAID_KEY, value);
    }

    public void setAmountToPay(String value) {
        setValue(AMOUNT_TO_PAY_KEY, value);
    }

    public void setSubjectToTax(String value) {
        setValue(SUBJECT_TO_TAX_KEY, value);
    }

    public void setFrankierService(String value) {
        setValue(FRANKIER_SERVICE_KEY, value);
    }

    public void setTaxCorrection(String value) {
        setValue(TAX_CORRECTION_KEY, value);
    }

}
