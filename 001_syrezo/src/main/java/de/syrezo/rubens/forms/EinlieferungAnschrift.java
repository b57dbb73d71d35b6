/*
 * Extends DepositorField with the street, postal code and town of the deposit address, each
 * readable and writable under its own key. EinlieferungHausnummerOrt splits the same address
 * differently, using other keys.
 */
package de.syrezo.rubens.forms;

public class EinlieferungAnschrift extends DepositorField
{

    private static final String STRASSE_KEY = "einlstrasse";
    private static final String PLZ_KEY = "einlplz";
    private static final String ORT_KEY = "einlort";

    public void setStrasse(String strasse)
    {
        setValue(STRASSE_KEY, strasse);
    }

    public String getStrasse()
    {
        return getValue(STRASSE_KEY);
    }

    public void setPlz(String plz)
    {
        setValue(PLZ_KEY, plz);
    }

    public String getPlz()
    {
        return getValue(PLZ_KEY);
    }

    public void setOrt(String ort)
    {
        setValue(ORT_KEY, ort);
    }

    public String getOrt()
    {
        return getValue(ORT_KEY);
    }

}
