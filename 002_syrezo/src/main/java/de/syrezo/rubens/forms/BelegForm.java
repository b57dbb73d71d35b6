/*
 * Writes the gewicht and beleg values into the inherited field store; the public freibareuro key
 * has no setter in this class.
 */
package de.syrezo.rubens.forms;

public class BelegForm extends FieldValues {
    private static final String gewichtKey = "gewicht";
    private static final String belegKey = "beleg";
    public static final String freiBarEuroKey = "freibareuro";

    public void setGewicht(final String gewicht) {
        setValue(gewichtKey, gewicht);
    }

    public void setBeleg(final String beleg) {
        setValue(belegKey, beleg);
    }
}
