/*
 * Fills the pickup, pallet, storage and delivery entries of a form through FormFieldBase.setValue,
 * with each setter writing its argument under one fixed key. String arguments are passed on
 * unchanged. The boolean flag is the only value that is translated: it becomes the text "true" or
 * a removed entry.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Abholung extends FormFieldBase
{

    private static final String ABHOLNAME1_KEY = "abholname1";
    private static final String ABHOLSTRASSE_KEY = "abholstrasse";
    private static final String ABHOLPLZ_KEY = "abholplz";
    private static final String ABHOLORT_KEY = "abholort";
    private static final String PALETTENANZAHL_KEY = "palettenanzahl";
    private static final String PALETTENAUFZAHLUNG_KEY = "palettenaufzahlung";
    private static final String PALETTENSUMME_KEY = "palettensumme";
    private static final String PALETTENGEWICHT_KEY = "palettengewicht";
    /**
     * The storage date keys carry the "-0" ending as part of the key. Callers reading these
     * entries must use the exact same spelling.
     */
    private static final String LAGERUNG_VOM_KEY = "lagerung_vom-0";
    private static final String LAGERUNG_BIS_KEY = "lagerung_bis-0";
    private static final String LAGERUNG_TAGE_KEY = "lagerung_tage";
    private static final String ZUSTELLUNG_KEY = "zustellung";
    private static final String LADEEINLIDENT_KEY = "ladeeinlident";

    public void setZustellung(String zustellung)
    {
        setValue(ZUSTELLUNG_KEY, zustellung);
    }

    public void setAbholName(String abholname)
    {
        setValue(ABHOLNAME1_KEY, abholname);
    }

    public void setAbholStrasse(String strasse)
    {
        setValue(ABHOLSTRASSE_KEY, strasse);
    }

    public void setAbholPlz(String plz)
    {
        setValue(ABHOLPLZ_KEY, plz);
    }

    public void setAbholOrt(String ort)
    {
        setValue(ABHOLORT_KEY, ort);
    }

    public void setPalettenAnzahl(String anzahl)
    {
        setValue(PALETTENANZAHL_KEY, anzahl);
    }

    public void setPalettenAufzahlung(String aufzahlung)
    {
        setValue(PALETTENAUFZAHLUNG_KEY, aufzahlung);
    }

    public void setPalettenSumme(String palettensumme)
    {
        setValue(PALETTENSUMME_KEY, palettensumme);
    }

    public void setPalettenGewicht(String palettengewicht)
    {
        setValue(PALETTENGEWICHT_KEY, palettengewicht);
    }

    public void setLagerungVom(String lagerungVom)
    {
        setValue(LAGERUNG_VOM_KEY, lagerungVom);
    }

    public void setLagerungBis(String lagerungBis)
    {
        setValue(LAGERUNG_BIS_KEY, lagerungBis);
    }

    public void setLagerungTage(String lagerungTage)
    {
        setValue(LAGERUNG_TAGE_KEY, lagerungTage);
    }

    /**
     * A true flag stores the literal text "true". A false flag calls clearValue instead of storing
     * "false", so a false flag leaves no value under the key.
     */
    public void setLadeeinlident(boolean ladeeinlident)
    {
        if (ladeeinlident)
        {
            setValue(LADEEINLIDENT_KEY, "true");
        } else
        {
            clearValue(LADEEINLIDENT_KEY);
        }
    }

}
