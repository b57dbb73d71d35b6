/*
 * Base for one rate row of a form: quantity, weight, single rate and total rate. Each subclass
 * picks a format-specific prefix through withPrefix, so rows for different formats never share a
 * key. forFormat picks the matching subclass for a ShipmentFormat.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

public abstract class RateFields extends FormFieldBase {

    private static final String quantityKey = "quantity";
    private static final String weightKey = "weight";
    private static final String singleRateKey = "singlerate";
    private static final String totalRateKey = "totalrate";

    protected abstract String withPrefix(final String key);

    /**
     * Returns a new instance on every call; for example GROSS gives a GrossRates, whose
     * setQuantity writes "grossquantity". Formats outside the five cases throw
     * IllegalArgumentException naming the format, and a null format makes the switch throw
     * NullPointerException.
     */
    public static RateFields forFormat(final ShipmentFormat format) {
        switch (format) {
        case POSTKARTE:
            return new CardRates();
        case STANDARD:
            return new StandardRates();
        case KOMPAKT:
            return new CompactRates();
        case GROSS:
            return new GrossRates();
        case MAXI:
            return new MaxiRates();
        default:
            throw new IllegalArgumentException(
                    "unsupported format " + format);
        }
    }

    public void setQuantity(final String value) {
        setValue(withPrefix(quantityKey), value);
    }
    public void setWeight(final String value) {
        setValue(withPrefix(weightKey), value);
    }
    public void setSingleRate(final String value) {
        setValue(withPrefix(singleRateKey), value);
    }
    public void setTotalRate(final String value) {
        setValue(withPrefix(totalRateKey), value);
    }
}
