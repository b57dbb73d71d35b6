/*
 * Writes a weight string under the key "gewicht", the same key BelegGewicht uses.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Gewicht extends FormFieldBase
{

    private static final String GEWICHT_KEY = "gewicht";

    public void setGewicht(String value)
    {
        setValue(GEWICHT_KEY, value);
    }

}
