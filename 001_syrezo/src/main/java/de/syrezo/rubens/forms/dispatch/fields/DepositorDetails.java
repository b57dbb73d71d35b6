/*
 * Stores and reads back the depositor's name, customer number, phone, email and contact as form
 * fields. Each setter and getter pair shares one fixed key, passed to the inherited setField and
 * getField.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DepositorDetails extends FormFieldBase {
    private static final String NAME_KEY = "einlname";
    /**
     * The "-0" suffix is part of the key as used. The setter and getter must both use this exact
     * string, or a read would miss the stored value.
     */
    private static final String CUSTOMER_NUMBER_KEY = "einlkdnr-0";
    private static final String PHONE_KEY = "einltel";
    private static final String EMAIL_KEY = "einlemail";
    private static final String CONTACT_KEY = "einlanspr";

    public void setName(final String value) {
        setField(NAME_KEY, value);
    }

    public String getName() {
        return getField(NAME_KEY);
    }

    public void setCustomerNumber(final String value) {
        setField(CUSTOMER_NUMBER_KEY, value);
    }

    public String getCustomerNumber() {
        return getField(CUSTOMER_NUMBER_KEY);
    }

    public void setPhone(final String value) {
        setField(PHONE_KEY, value);
    }

    public String getPhone() {
        return getField(PHONE_KEY);
    }

    public void setEmail(final String value) {
        setField(EMAIL_KEY, value);
    }

    public String getEmail() {
        return getField(EMAIL_KEY);
    }

    public void setContact(final String value) {
        setField(CONTACT_KEY, value);
    }

    public String getContact() {
        return getField(CONTACT_KEY);
    }
}
