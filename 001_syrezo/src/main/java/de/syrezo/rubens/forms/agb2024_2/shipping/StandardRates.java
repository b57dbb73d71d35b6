package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Rate keys prefixed with standard, e.g. standardquantity.
 */
public class StandardRates extends RateFields {

    private static final String standardPrefix = "standard";

    @Override
    protected String withPrefix(final String key) {
        return standardPrefix + key;
    }
}
