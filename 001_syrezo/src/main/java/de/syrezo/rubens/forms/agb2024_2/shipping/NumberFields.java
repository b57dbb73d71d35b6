/*
 * Payment details block: address keys plus account number, bank name and bank code, all under the
 * prefix "zahl".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class NumberFields extends AddressFields {

    private static final String numberPrefix = "zahl";
    private static final String accountKey = "ktonr-0";
    private static final String bankKey = "kreditinstitut";
    private static final String bankCodeKey = "blz-0";

    /**
     * Unlike the other AddressFields subclasses shown, this one is concrete and also applies its
     * prefix to its own extra keys, so "ktonr-0" becomes "zahlktonr-0".
     */
    @Override
    protected String withPrefix(final String key) {
        return numberPrefix + key;
    }

    public void setAccountNumber(final String value) {
        setValue(withPrefix(accountKey), value);
    }
    public void setBankName(final String value) {
        setValue(withPrefix(bankKey), value);
    }
    public void setBankCode(final String value) {
        setValue(withPrefix(bankCodeKey), value);
    }
}
