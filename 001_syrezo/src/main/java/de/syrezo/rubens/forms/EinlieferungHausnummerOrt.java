/*
 * Splits the deposit address into two DepositorField entries: street with number, and postal code
 * with town. Each has a setter and getter on its own key, distinct from the keys of
 * EinlieferungAnschrift.
 */
package de.syrezo.rubens.forms;

public class EinlieferungHausnummerOrt extends DepositorField
{

    private static final String STRASSE_NR_KEY = "einlstrassenr";
    private static final String PLZ_ORT_KEY = "einlplzort";

    public void setPlzOrt(String plzOrt)
    {
        setValue(PLZ_ORT_KEY, plzOrt);
    }

    public String getPlzOrt()
    {
        return getValue(PLZ_ORT_KEY);
    }

    public void setStrasseNr(String strasseNr)
    {
        setValue(STRASSE_NR_KEY, strasseNr);
    }

    public String getStrasseNr()
    {
        return getValue(STRASSE_NR_KEY);
    }

}
