/*
 * Adds three discount fields, two amounts and a percentage, to the tax-amount fields it inherits,
 * each written under a public key constant.
 */
package de.syrezo.rubens.forms.dispatch.sheets;

import de.syrezo.rubens.forms.delivery.pdf.post.TaxAmounts;

@SuppressWarnings("UnusedDeclaration")
public class PricingDiscounts extends TaxAmounts {
    /**
     * Public so code that reads the form can use the same key strings as these setters.
     */
    public static final String DISCOUNT_NOT_SUBJECT_TAX = "discountnotsubjecttax";
    public static final String DISCOUNT_SUBJECT_TAX = "discountsubjecttax";
    public static final String DISCOUNT_PERCENT_KEY = "ermaessigungProzent";

    public void setDiscountNotSubjectTax(String value) {
        setField(DISCOUNT_NOT_SUBJECT_TAX, value);
    }

    public void setDiscountSubjectTax(String value) {
        setField(DISCOUNT_SUBJECT_TAX, value);
    }

    public void setDiscountPercent(String value) {
        setField(DISCOUNT_PERCENT_KEY, value);
    }
}
