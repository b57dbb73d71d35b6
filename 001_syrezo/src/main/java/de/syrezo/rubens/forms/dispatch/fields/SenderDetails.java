/*
 * Stores and reads back the sender's name, customer number, phone, email and contact as form
 * fields. Each setter and getter pair uses the same fixed key with the inherited setField and
 * getField.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SenderDetails extends FormFieldBase {
    private static final String NAME_KEY = "absname";
    /**
     * The "-0" suffix belongs to the key string. Changing it in one place only would make
     * getCustomerNumber miss the value that setCustomerNumber stored.
     */
    private static final String CUSTOMER_NUMBER_KEY = "abskdnr-0";
    private static final String PHONE_KEY = "abstel";
    private static final String EMAIL_KEY = "absemail";
    private static final String CONTACT_KEY = "absanspr";

    public void setName(final String value) {
        setField(NAME_KEY, value);
    }

    public String getName() {
        return getField(NAME_KEY);
    }

    public void setCustomerNumber(final String value){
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
