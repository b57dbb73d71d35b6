/*
 * Reads and writes three contact strings, telefax, ansprechpartner and email, under einl-prefixed
 * keys in the inherited field store. Each getter reads the same key constant its setter writes,
 * and no format check is done on any value.
 */
package de.syrezo.rubens.forms;

public class KontaktForm extends FieldValues {
    private static final String telefaxKey = "einltelfax";
    private static final String ansprechpartnerKey = "einlansprechpartner";
    private static final String emailKey = "einlemail";

    public String getTelefax() {
        return getValue(telefaxKey);
    }

    public void setTelefax(final String telefax) {
        setValue(telefaxKey, telefax);
    }

    public String getAnsprechpartner() {
        return getValue(ansprechpartnerKey);
    }

    public void setAnsprechpartner(final String ansprechpartner) {
        setValue(ansprechpartnerKey, ansprechpartner);
    }

    public String getEmail() {
        return getValue(emailKey);
    }

    public void setEmail(final String email) {
        setValue(emailKey, email);
    }

}
