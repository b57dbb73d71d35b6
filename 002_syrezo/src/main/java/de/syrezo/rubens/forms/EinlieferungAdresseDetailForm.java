/*
 * Adds strasse, plz and ort as three separate keys (einlstrasse, einlplz, einlort) to the kundenNr
 * and name1 fields inherited from EinlieferungKundeForm. EinlieferungAdresseForm stores comparable
 * data as combined keys instead.
 */
package de.syrezo.rubens.forms;

public class EinlieferungAdresseDetailForm extends EinlieferungKundeForm {
    private static final String strasseKey = "einlstrasse";
    private static final String plzKey = "einlplz";
    private static final String ortKey = "einlort";

    public void setStrasse(final String strasse) {
        setValue(strasseKey, strasse);
    }

    public String getStrasse() {
        return getValue(strasseKey);
    }

    public void setPlz(final String plz) {
        setValue(plzKey, plz);
    }

    public String getPlz() {
        return getValue(plzKey);
    }


    public void setOrt(final String ort) {
        setValue(ortKey, ort);
    }

    public String getOrt() {
        return getValue(ortKey);
    }
}
