/*
 * Supplies the prefix "gross" that this DvFields subclass uses for its keys.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class GrossDvFields extends DvFields {

    private static final String grossPrefix = "gross";

    @Override
    protected String withPrefix(final String key) {
        return grossPrefix + key;
    }
}
