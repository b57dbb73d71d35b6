/*
 * Implements SuffixField by writing any suffix it receives into the delivery week entry
 * "zustellKw", which can also be set and read directly.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Zustellwoche extends FormFieldBase implements SuffixField
{

    private static final String ZUSTELL_KW_KEY = "zustellKw";

    public void setZustellKw(String zustellKw)
    {
        setValue(ZUSTELL_KW_KEY, zustellKw);
    }

    @Override
    public void setSuffix(String suffix)
    {
        setZustellKw(suffix);
    }

    public String getZustellKw()
    {
        return getValue(ZUSTELL_KW_KEY);
    }

}
