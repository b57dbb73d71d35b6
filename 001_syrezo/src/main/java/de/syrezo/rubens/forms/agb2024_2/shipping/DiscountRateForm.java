/*
 * Adds a discount rate and a taxed discount amount to the postage service fields. The rate is
 * rounded by Percentage and formatted by NumberFormatter before it is stored, while the amount is
 * stored as given.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.postage.Percentage;
import de.syrezo.rubens.util.NumberFormatter;

public class DiscountRateForm extends PostageServiceForm {
    private static final String discountRate = "discountrate";
    private static final String discountSubjectToTax = "discountsubjecttotax";

    public void setDiscountRate(Percentage rate) {
        setField(discountRate, NumberFormatter.format(rate.roundedPercent()));
    }

    public void setDiscountSubjectToTax(String amount) {
        setField(discountSubjectToTax, amount);
    }
}
