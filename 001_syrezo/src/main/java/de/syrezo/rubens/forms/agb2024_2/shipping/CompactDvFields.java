/*
 * Supplies the prefix "kompakt" that this DvFields subclass uses for its keys.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class CompactDvFields extends DvFields {

    private static final String compactPrefix = "kompakt";

    @Override
    protected String withPrefix(final String key) {
        return compactPrefix + key;
    }
}
