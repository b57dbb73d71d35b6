/*
 * Address and customer keys under the prefix "einl", so setZipCity writes "einlplzort".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class EinlFields extends CardNumberFields {

    private static final String einlPrefix = "einl";

    @Override
    protected String withPrefix(final String key) {
        return einlPrefix + key;
    }
}
