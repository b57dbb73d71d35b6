/*
 * Reads and writes one first-name string under the key einlvorname in the inherited field store.
 */
package de.syrezo.rubens.forms;

public class VornameForm extends FieldValues {
    private static final String vornameKey = "einlvorname";

    public void setVorname(final String vorname) {
        setValue(vornameKey, vorname);
    }

    public String getVorname() {
        return getValue(vornameKey);
    }
}
