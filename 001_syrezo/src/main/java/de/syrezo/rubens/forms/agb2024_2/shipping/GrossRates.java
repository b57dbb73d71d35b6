/*
 * Rate keys under the prefix "gross", so setTotalRate writes "grosstotalrate".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class GrossRates extends RateFields {

    private static final String grossPrefix = "gross";

    @Override
    protected String withPrefix(final String key) {
        return grossPrefix + key;
    }
}
