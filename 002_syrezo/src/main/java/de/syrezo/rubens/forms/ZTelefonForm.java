/*
 * Reads and writes one phone string under the key ztelefon, separate from the einltelefon key of
 * TelefonForm.
 */
package de.syrezo.rubens.forms;

public class ZTelefonForm extends FieldValues {
    private static final String zTelefonKey = "ztelefon";

    public void setZTelefon(final String zTelefon) {
        setValue(zTelefonKey, zTelefon);
    }

    public String getZTelefon() {
        return getValue(zTelefonKey);
    }
}
