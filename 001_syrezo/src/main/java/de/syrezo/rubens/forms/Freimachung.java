/*
 * Selects one franking method on a form. setArt writes the chosen constant's code under
 * "freimachung" and records whether DV franking was chosen. Until setArt is called,
 * isDvFreimachung and isSelected report false.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class Freimachung extends FormFieldBase
{

    public enum FreimachungsArt
    {
        FREIMACHUNGSVERMERK("freivermerk"),
        FRANKIERSERVICE("service"),
        POSTWERTZEICHEN("pwz"),
        PLUSBRIEF("plusbrief"),
        FRANKIERMASCHINE("frei"),
        ABSENDERSTEMPELUNG("absender"),
        DVFREIMACHUNG("dv"),
        PCFREIMACHUNG("pc"),
        INTERNETMARKE("im");

        /**
         * The code that setArt stores; the outer class can read the private getter.
         */
        private final String vermerk;

        private FreimachungsArt(String vermerk)
        {
            this.vermerk = vermerk;
        }

        private String getVermerk()
        {
            return vermerk;
        }

    }

    private static final String FREIMACHUNG_KEY = "freimachung";

    private boolean dvFreimachung = false;

    /**
     * A null value throws NullPointerException at getVermerk, before either field changes.
     */
    public void setArt(FreimachungsArt value)
    {
        this.setValue(FREIMACHUNG_KEY, value.getVermerk());
        this.dvFreimachung = (value == FreimachungsArt.DVFREIMACHUNG);
    }

    public boolean isDvFreimachung()
    {
        return dvFreimachung;
    }

    /** Whether DV franking is chosen: the same as isDvFreimachung. */
    public boolean isSelected()
    {
        return isDvFreimachung();
    }

}
