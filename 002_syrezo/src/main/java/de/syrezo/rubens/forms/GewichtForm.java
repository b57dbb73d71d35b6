/*
 * Writes one weight string under the key gewicht, the same key BelegForm writes.
 */
package de.syrezo.rubens.forms;

public class GewichtForm extends FieldValues {
    private static final String gewichtKey = "gewicht";

    public void setGewicht(final String gewicht) {
        setValue(gewichtKey, gewicht);
    }
}
