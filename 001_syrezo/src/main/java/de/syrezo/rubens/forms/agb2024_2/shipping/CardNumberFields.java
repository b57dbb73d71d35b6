package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Adds customer and card number keys to an address group, both built through the same withPrefix;
 * with "einl", "kdnr-0" becomes "einlkdnr-0".
 */
public abstract class CardNumberFields extends AddressFields {

    private static final String customerNumberKey = "kdnr-0";
    private static final String cardNumberKey = "cardnr-0";

    public void setCustomerNumber(final String value) {
        setValue(withPrefix(customerNumberKey), value);
    }
    public void setCardNumber(final String value) {
        setValue(withPrefix(cardNumberKey), value);
    }
}
