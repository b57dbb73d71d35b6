/*
 * Address and customer keys under the prefix "consol", so setPhone writes "consoltelefon".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class ConsolFields extends CardNumberFields {

    private static final String consolPrefix = "consol";

    @Override
    protected String withPrefix(final String key) {
        return consolPrefix + key;
    }
}
