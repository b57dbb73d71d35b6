package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Dv keys prefixed with maxi, e.g. maxisumquantity.
 */
public class MaxiDvFields extends DvFields {

    private static final String maxiPrefix = "maxi";

    @Override
    protected String withPrefix(final String key) {
        return maxiPrefix + key;
    }
}
