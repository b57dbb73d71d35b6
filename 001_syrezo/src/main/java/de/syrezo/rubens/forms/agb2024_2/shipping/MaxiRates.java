package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Rate keys prefixed with maxi, e.g. maxitotalrate.
 */
public class MaxiRates extends RateFields {

    private static final String maxiPrefix = "maxi";

    @Override
    protected String withPrefix(final String key) {
        return maxiPrefix + key;
    }
}
