/*
 * Adds one combined address string under einlstrassenrplzort to the kundenNr and name1 fields of
 * EinlieferungKundeForm.
 */
package de.syrezo.rubens.forms;

public class StrassePlzOrtForm extends EinlieferungKundeForm {
    private static final String strassePlzOrtKey = "einlstrassenrplzort";

    public void setStrassePlzOrt(final String strassePlzOrt) {
        setValue(strassePlzOrtKey, strassePlzOrt);
    }

    public String getStrassePlzOrt() {
        return getValue(strassePlzOrtKey);
    }
}
