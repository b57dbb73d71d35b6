/*
 * Stores and reads a single AFM value under the key "afm-0" through FormFieldBase.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class AfmField extends FormFieldBase
{

    private static final String AFM_KEY = "afm-0";

    public void setAfm(String afm)
    {
        setValue(AFM_KEY, afm);
    }

    public String getAfm()
    {
        return getValue(AFM_KEY);
    }

}
