/*
 * Stores and reads a first-name value under the single key "einlvorname" through FormFieldBase.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class EinlieferungVorname extends FormFieldBase
{

    private static final String VORNAME_KEY = "einlvorname";

    public void setVorname(String vorname)
    {
        setValue(VORNAME_KEY, vorname);
    }

    public String getVorname()
    {
        return getValue(VORNAME_KEY);
    }

}
