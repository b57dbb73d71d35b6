/*
 * Stores and reads a branch value under the single key "einlbranche" through FormFieldBase.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class EinlieferungBranche extends FormFieldBase
{

    private static final String BRANCHE_KEY = "einlbranche";

    public void setBranche(String branche)
    {
        setValue(BRANCHE_KEY, branche);
    }

    public String getBranche()
    {
        return getValue(BRANCHE_KEY);
    }

}
