/*
 * Sets the weight and receipt entries of a form. FREIBAR_EURO_KEY is exposed to callers and has no
 * setter here.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class BelegGewicht extends FormFieldBase
{

    private static final String GEWICHT_KEY = "gewicht";
    private static final String BELEG_KEY = "beleg";

    public static final String FREIBAR_EURO_KEY = "freibareuro";

    public void setGewicht(String value)
    {
        setValue(GEWICHT_KEY, value);
    }

    public void setBeleg(String value)
    {
        setValue(BELEG_KEY, value);
    }

}
