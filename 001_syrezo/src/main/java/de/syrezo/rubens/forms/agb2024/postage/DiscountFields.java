/*
 * Writes two discount values onto the form. The rate is rounded by Percentage.roundedPercent and
 * then formatted by NumberFormatter.formatPercent. The taxable-discount text is stored unchanged.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.postage.Percentage;
import de.syrezo.rubens.util.NumberFormatter;

public class DiscountFields extends PostageBase {
    private static final String discountRateKey = "discountrate";
    private static final String discountSubjectToTaxKey = "discountsubjecttotax";

    public void setDiscountRate(Percentage p) {
        setField(discountRateKey, NumberFormatter.formatPercent(p.roundedPercent()));
    }

    public void setDiscountSubjectToTax(String rate) {
        setField(discountSubjectToTaxKey, rate);
    }
}
