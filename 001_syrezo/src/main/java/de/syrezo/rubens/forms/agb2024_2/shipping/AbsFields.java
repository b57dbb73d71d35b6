/*
 * Address and customer keys under the prefix "abs", so setName1 writes "absname1".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class AbsFields extends CardNumberFields {

    private static final String absPrefix = "abs";

    @Override
    protected String withPrefix(final String key) {
        return absPrefix + key;
    }
}
