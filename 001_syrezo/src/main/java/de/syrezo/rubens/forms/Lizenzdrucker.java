/*
 * Stores and reads one license-printer id under the key "lizenzdrucker-0".
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Lizenzdrucker extends FormFieldBase
{

    private static final String LIZENZDRUCKER_KEY = "lizenzdrucker-0";

    public void setLizenzdrucker(String lizId)
    {
        setValue(LIZENZDRUCKER_KEY, lizId);
    }

    public String getLizenzdrucker()
    {
        return getValue(LIZENZDRUCKER_KEY);
    }

}
