/*
 * Implements PrefixField by writing any prefix it receives into the delivery period entry
 * "zustellZeitraum", which can also be set and read directly.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Zustellzeitraum extends FormFieldBase implements PrefixField
{

    private static final String ZUSTELL_ZEITRAUM_KEY = "zustellZeitraum";

    public void setZustellZeitraum(String zeitraum)
    {
        setValue(ZUSTELL_ZEITRAUM_KEY, zeitraum);
    }

    @Override
    public void setPrefix(String prefix)
    {
        setZustellZeitraum(prefix);
    }

    public String getZustellZeitraum()
    {
        return getValue(ZUSTELL_ZEITRAUM_KEY);
    }

}
