/*
 * Reads and writes five depositor entries of a form, each a plain string stored under a fixed
 * field key through the setField and getField methods inherited from FormFieldBase. Each setter
 * has a matching getter that reads the same key the setter writes.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DepositorFields extends FormFieldBase {

    /**
     * Keys are private, so these fields are reached only through the accessors below.
     */
    private static final String depositorName = "einlname";
    private static final String depositorCustomerNumber = "einlkdnr-0";
    private static final String depositorPhone = "einltel";
    private static final String depositorEmail = "einlemail";
    private static final String depositorContact = "einlanspr";

    public void setDepositorName(String depositorName) {
        // The class-qualified name is needed because the parameter shadows the static constant of
        // the same name; an unqualified name here would pass the value itself as the key.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorName, depositorName);
    }
    
    public String getDepositorName() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorName);
    }

    public void setDepositorCustomerNumber(String depositorCustomerNumber) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorCustomerNumber, depositorCustomerNumber);
    }
    
    public String getDepositorCustomerNumber() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorCustomerNumber);
    }

    public void setDepositorPhone(String depositorPhone) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorPhone, depositorPhone);
    }
    
    public String getDepositorPhone() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorPhone);
    }

    public void setDepositorEmail(String depositorEmail) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorEmail, depositorEmail);
    }
    
    public String getDepositorEmail() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorEmail);
    }

    public void setDepositorContact(String depositorContact) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorContact, depositorContact);
    }
    
    public String getDepositorContact() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.DepositorFields.depositorContact);
    }

}
