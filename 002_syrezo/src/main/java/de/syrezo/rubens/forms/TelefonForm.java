/*
 * Reads and writes one phone string under the key einltelefon in the inherited field store.
 */
package de.syrezo.rubens.forms;

public class TelefonForm extends FieldValues {
    private static final String telefonKey = "einltelefon";

    public void setTelefon(final String telefon) {
        setValue(telefonKey, telefon);
    }

    public String getTelefon() {
        return getValue(telefonKey);
    }
}
