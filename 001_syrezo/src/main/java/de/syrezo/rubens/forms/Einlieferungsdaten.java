/*
 * Keeps two independent text entries on a form, sender data under "absdaten" and deposit data
 * under "einldaten", each with a setter and a getter.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Einlieferungsdaten extends FormFieldBase
{

    private static final String ABSDATEN_KEY = "absdaten";
    private static final String EINLDATEN_KEY = "einldaten";

    public void setAbsenderdaten(String value)
    {
        setValue(ABSDATEN_KEY, value);
    }

    public String getAbsenderdaten()
    {
        return getValue(ABSDATEN_KEY);
    }

    public void setEinlieferungsdaten(String value)
    {
        setValue(EINLDATEN_KEY, value);
    }

    public String getEinlieferungsdaten()
    {
        return getValue(EINLDATEN_KEY);
    }

}
