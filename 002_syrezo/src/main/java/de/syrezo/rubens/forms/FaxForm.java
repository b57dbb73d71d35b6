/*
 * Reads and writes one fax string under the key einlfax; KontaktForm uses the separate key
 * einltelfax.
 */
package de.syrezo.rubens.forms;

public class FaxForm extends FieldValues {
    private static final String faxKey = "einlfax";

    public void setFax(final String fax) {
        setValue(faxKey, fax);
    }

    public String getFax() {
        return getValue(faxKey);
    }
}
