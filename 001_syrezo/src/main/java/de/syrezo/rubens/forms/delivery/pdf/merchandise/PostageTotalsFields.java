/*
 * Collects the postage totals of a merchandise delivery form as named string values. Each setter
 * forwards its argument unchanged to the inherited setValue under one fixed key, so quantities,
 * fees, tax and totals must already be computed and formatted by the caller.
 */
package de.syrezo.rubens.forms.delivery.pdf.merchandise;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PostageTotalsFields extends FormFieldBase {
    /**
     * Each key is used by exactly one setter, so changing a constant changes only the key that
     * setter writes.
     */
    private static final String QUANTITYSUM_KEY = "quantitysum";
    private static final String ADDITIONALQUANTITY_KEY = "additionalquantity";
    private static final String TOTALQUANTITY_KEY = "totalquantity";
    private static final String SINGLEITEMFEE_KEY = "singleitemfee";
    private static final String POSTAGESUM_KEY = "postagesum";
    private static final String SERVICEFEEZUSCHLAG_KEY = "servicefeezuschlag";
    private static final String SERVICEFEEZUSATZLEISTUNG_KEY = "servicefeezusatzleistung";
    private static final String TOTALCOSTWITHOUTTAX_KEY = "totalcostwithouttax";
    private static final String SALESTAX_KEY = "salestax";
    private static final String TOTALCOSTWITHTAX_KEY = "totalcostwithtax";

    /**
     * No setter checks its value, so a null or empty string goes to setValue as it is; what
     * happens then is up to FormFieldBase.
     */
    public void setQuantitySum(final String value) {
        setValue(QUANTITYSUM_KEY, value);
    }

    public void setAdditionalQuantity(final String value) {
        setValue(ADDITIONALQUANTITY_KEY, value);
    }

    public void setTotalQuantity(final String value) {
        setValue(TOTALQUANTITY_KEY, value);
    }

    public void setSingleItemFee(final String value) {
        setValue(SINGLEITEMFEE_KEY, value);
    }

    public void setPostageSum(final String value) {
        setValue(POSTAGESUM_KEY, value);
    }

    public void setServiceFeeZuschlag(final String value) {
        setValue(SERVICEFEEZUSCHLAG_KEY, value);
    }

    public void setServiceFeeZusatzleistung(final String value) {
        setValue(SERVICEFEEZUSATZLEISTUNG_KEY, value);
    }

    /**
     * The three cost keys are independent: setting net cost and sales tax does not fill the total
     * with tax, so setTotalCostWithTax has to be called on its own.
     */
    public void setTotalCostWithoutTax(final String value) {
        setValue(TOTALCOSTWITHOUTTAX_KEY, value);
    }

    public void setSalesTax(final String value) {
        setValue(SALESTAX_KEY, value);
    }

    public void setTotalCostWithTax(final String value) {
        setValue(TOTALCOSTWITHTAX_KEY, value);
    }

}
