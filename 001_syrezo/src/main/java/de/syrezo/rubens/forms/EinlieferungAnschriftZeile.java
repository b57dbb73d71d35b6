/*
 * Holds the deposit address as one combined street, number, postal code and town value under a
 * single DepositorField key.
 */
package de.syrezo.rubens.forms;

public class EinlieferungAnschriftZeile extends DepositorField
{

    private static final String STRASSE_NR_PLZ_ORT_KEY = "einlstrassenrplzort";

    public void setStrasseNrPlzOrt(String strasseNrPlzOrt)
    {
        setValue(STRASSE_NR_PLZ_ORT_KEY, strasseNrPlzOrt);
    }

    public String getStrasseNrPlzOrt()
    {
        return getValue(STRASSE_NR_PLZ_ORT_KEY);
    }

}
