/*
 * Rate keys under the prefix "karte", so setQuantity writes "kartequantity".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class CardRates extends RateFields {

    private static final String cardPrefix = "karte";

    @Override
    protected String withPrefix(final String key) {
        return cardPrefix + key;
    }
}
