/*
 * Adds two combined address keys, einlstrassenr and einlplzort, to the customer fields of
 * EinlieferungKundeForm, so each key holds one preformatted string.
 */
package de.syrezo.rubens.forms;

public class EinlieferungAdresseForm extends EinlieferungKundeForm {
    private static final String strassenNrKey = "einlstrassenr";
    private static final String plzOrtKey = "einlplzort";

    public void setPlzOrt(final String plzOrt) {
        setValue(plzOrtKey, plzOrt);
    }

    public String getPlzOrt() {
        return getValue(plzOrtKey);
    }

    /**
     * The parameter is named strasse, but the value goes to the combined einlstrassenr key.
     */
    public void setStrassenNr(final String strasse) {
        setValue(strassenNrKey, strasse);
    }

    public String getStrassenNr() {
        return getValue(strassenNrKey);
    }
}
