package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Dv keys prefixed with standard, e.g. standarddvquantity.
 */
public class StandardDvFields extends DvFields {

    private static final String standardPrefix = "standard";

    @Override
    protected String withPrefix(final String key) {
        return standardPrefix + key;
    }
}
