/*
 * Reads and writes the title, ZKZ, edition and publication date fields of the press form. Each
 * getter reads the same key that its setter writes, through the inherited getField and setField.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PublicationInfoForm extends FormFieldBase {


    /**
     * The title key has no "-0" suffix, unlike the other keys.
     */
    private static final String TITLE_KEY = "titel";

    /**
     * These keys are used as written, with no row number put in, so this form holds a single
     * entry.
     */
    private static final String ZKZ_KEY = "zkz-0";
    private static final String EDITION_KEY = "ausgabe-0";

    /**
     * Year, month and day are kept as separate strings, and no date is parsed or checked here.
     */
    private static final String YEAR_KEY = "jahr-0";
    private static final String MONTH_KEY = "monat-0";
    private static final String DAY_KEY = "tag-0";
    
    public void setTitle(String title) {
    	setField(TITLE_KEY, title);
    }

    public String getTitle() {
        return getField(TITLE_KEY);
    }

    public void setZkz(String zkz) {
        setField(ZKZ_KEY, zkz);
    }

    public String getZkz() {
        return getField(ZKZ_KEY);
    }

    public void setEdition(String edition) {
        setField(EDITION_KEY, edition);
    }

    public String getEdition() {
        return getField(EDITION_KEY);
    }

    public void setYear(String year) {
        setField(YEAR_KEY, year);
    }

    public String getYear() {
        return getField(YEAR_KEY);
    }

    public void setMonth(String month) {
        setField(MONTH_KEY, month);
    }

    public String getMonth() {
        return getField(MONTH_KEY);
    }

    public void setDay(String day) {
        setField(DAY_KEY, day);
    }

    public String getDay() {
        return getField(DAY_KEY);
    }

}
