/*
 * Extends the TaxDetailsForm field set with three discount entries, each stored as a raw string
 * under its own form-field key through the inherited setField.
 */
package de.syrezo.rubens.forms.agb2024_2.bundle;

import de.syrezo.rubens.forms.agb2024_2.shipping.TaxDetailsForm;

public class DiscountFields extends TaxDetailsForm {

    /**
     * Keys are public so other code can address these form fields directly; each setter below
     * forwards its value unchanged to setField with one of them.
     */
    public static final String discountNotSubjectTax = "discountnotsubjecttax";
    public static final String discountSubjectTax = "discountsubjecttax";
    public static final String discountPercent = "ermaessigungProzent";

    public void setDiscountNotSubjectTax(String value) {
        setField(discountNotSubjectTax, value);
    }

    public void setDiscountSubjectTax(String value) {
        setField(discountSubjectTax, value);
    }

    public void setDiscountPercent(String value) {
        setField(discountPercent, value);
    }

}
