/*
 * Rate keys under the prefix "kompakt", so setWeight writes "kompaktweight".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class CompactRates extends RateFields {

    private static final String compactPrefix = "kompakt";

    @Override
    protected String withPrefix(final String key) {
        return compactPrefix + key;
    }
}
