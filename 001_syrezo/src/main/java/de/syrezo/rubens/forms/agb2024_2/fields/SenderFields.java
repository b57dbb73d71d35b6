/*
 * Reads and writes five sender entries of a form, each a plain string under a fixed field key,
 * through the inherited setField and getField. Each setter has a getter on the same key, and the
 * layout matches DepositorFields key for key.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SenderFields extends FormFieldBase {

    private static final String senderName = "absname";
    /**
     * The "-0" suffix is part of the key string and must match the form field exactly.
     */
    private static final String customerNumber = "abskdnr-0";
    private static final String senderPhone = "abstel";
    private static final String senderEmail = "absemail";
    private static final String senderContact = "absanspr";

    public void setSenderName(String senderName) {
        // The class-qualified name reaches the static constant; the same-named parameter would
        // otherwise shadow it and be used as the key.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderName, senderName);
    }

    public String getSenderName() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderName);
    }

    public void setCustomerNumber(String customerNumber) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.customerNumber, customerNumber);
    }

    public String getCustomerNumber() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.customerNumber);
    }

    public void setSenderPhone(String senderPhone) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderPhone, senderPhone);
    }

    public String getSenderPhone() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderPhone);
    }

    public void setSenderEmail(String senderEmail) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderEmail, senderEmail);
    }

    public String getSenderEmail() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderEmail);
    }

    public void setSenderContact(String senderContact) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderContact, senderContact);
    }

    public String getSenderContact() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.SenderFields.senderContact);
    }

}
