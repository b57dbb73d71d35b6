/*
 * Supplies the prefix "postkarte" that this DvFields subclass uses for its keys.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class PostcardDvFields extends DvFields {

    private static final String postcardPrefix = "postkarte";

    @Override
    protected String withPrefix(final String key) {
        return postcardPrefix + key;
    }
}
