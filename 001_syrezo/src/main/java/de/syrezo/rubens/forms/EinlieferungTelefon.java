/*
 * Stores and reads a telephone value under the single key "einltelefon" through FormFieldBase.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class EinlieferungTelefon extends FormFieldBase
{

    private static final String TELEFON_KEY = "einltelefon";

    public void setTelefon(String telefon)
    {
        setValue(TELEFON_KEY, telefon);
    }

    public String getTelefon()
    {
        return getValue(TELEFON_KEY);
    }

}
