/*
 * Holds the postage and tax fields of a newspaper delivery form. Each setter forwards its string
 * unchanged to the inherited setValue under its own fixed key, and no field is calculated from
 * another.
 */
package de.syrezo.rubens.forms.delivery.pdf.newspaper;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PostageFields extends FormFieldBase {
    private static final String SALESTAX_KEY = "salestax";
    private static final String ITEMFEESUM_KEY = "itemfeesum";
    private static final String BENTGELT_KEY = "bentgelt";
    private static final String ALREADYPAID_KEY = "alreadypaid";
    private static final String AMOUNTTOPAY_KEY = "amounttopay";
    private static final String SUBJECTTOTAX_KEY = "subjecttotax";
    private static final String FRANKIERSERVICE_KEY = "frankierservice";
    private static final String TAXCORRECTION_KEY = "taxcorrection";

    /**
     * Tax, item fee sum, amount already paid, amount to pay and tax correction are separate keys,
     * so any relation between them has to be kept by the caller.
     */
    public void setSalesTax(final String value) {
        setValue(SALESTAX_KEY, value);
    }

    public void setBentgelt(final String value) {
        setValue(BENTGELT_KEY, value);
    }

    public void setItemFeeSum(final String value) {
        setValue(ITEMFEESUM_KEY, value);
    }

    public void setAlreadyPaid(final String value) {
        setValue(ALREADYPAID_KEY, value);
    }

    public void setAmountToPay(final String value) {
        setValue(AMOUNTTOPAY_KEY, value);
    }

    public void setSubjectToTax(final String value) {
        setValue(SUBJECTTOTAX_KEY, value);
    }

    public void setFrankierService(final String value) {
        setValue(FRANKIERSERVICE_KEY, value);
    }

    public void setTaxCorrection(final String value) {
        setValue(TAXCORRECTION_KEY, value);
    }

}
