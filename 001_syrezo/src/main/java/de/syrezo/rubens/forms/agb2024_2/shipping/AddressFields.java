package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Base for address groups on a form: name, street and number, zip and city, and phone. Each setter
 * passes its fixed key through withPrefix, so one class can fill several address blocks whose keys
 * differ only by prefix.
 */
public abstract class AddressFields extends FormFieldBase {

    private static final String name1Key = "name1";
    private static final String streetNumberKey = "strassenr";
    private static final String zipCityKey = "plzort";
    private static final String phoneKey = "telefon";

    /**
     * Must return the full key for a base key; with prefix "zahl", "strassenr" becomes
     * "zahlstrassenr".
     */
    protected abstract String withPrefix(final String key);

    public void setName1(final String value) {
        setValue(withPrefix(name1Key), value);
    }
    public void setStreetNumber(final String value) {
        setValue(withPrefix(streetNumberKey), value);
    }
    public void setZipCity(final String value) {
        setValue(withPrefix(zipCityKey), value);
    }
    public void setPhone(final String value) {
        setValue(withPrefix(phoneKey), value);
    }
}
