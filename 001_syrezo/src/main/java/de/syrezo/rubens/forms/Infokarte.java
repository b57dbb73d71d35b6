/*
 * Turns an info-card flag into a form entry. true stores "i", and false removes the entry.
 * isInfocard compares the stored value with "i", so an absent entry or any other value reads as
 * false.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Infokarte extends FormFieldBase
{

    private static final String INFOCARD_KEY = "infocard";
    private static final String INFOCARD_ON_VALUE = "i";

    public void setInfocard(boolean value)
    {
        if (value)
        {
            setValue(INFOCARD_KEY, INFOCARD_ON_VALUE);
        } else
        {
            clearValue(INFOCARD_KEY);
        }
    }

    public boolean isInfocard()
    {
        return INFOCARD_ON_VALUE.equals(getValue(INFOCARD_KEY));
    }

}
