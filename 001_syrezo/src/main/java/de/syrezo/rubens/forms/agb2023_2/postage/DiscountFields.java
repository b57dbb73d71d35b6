/*
 * Writes discount values under two fixed keys of the inherited field storage.
 */
package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.postage.Percentage;
import de.syrezo.rubens.util.NumberFormatter;

public class DiscountFields extends DiscountFieldsBase {
    private static final String discountRateKey = "discountrate";
    private static final String discountSubjectToTaxKey = "discountsubjecttotax";

    public void setDiscountRate(Percentage discountRate) {
        // Stores the rounded percent as formatted text and passes the formatter no options; a null
        // discountRate throws NullPointerException here.
        setValue(discountRateKey, NumberFormatter.format(discountRate.roundedPercent(), new boolean[0]));
    }

    public void setDiscountSubjectToTax(String discountSubjectToTax) {
        setValue(discountSubjectToTaxKey, discountSubjectToTax);
    }
}
