/*
 * Stores and returns the publication details of a press form: the titel, the zkz, the ausgabe and
 * a jahr, monat and tag date. Each value sits under one fixed key and is passed through the
 * inherited setValue and getValue.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PublicationFields extends FormFieldBase {
    private static final String TITEL_KEY = "titel";
    /**
     * Every key but the title ends in "-0", like the combination suffixes; there is a single entry
     * here, with no index.
     */
    private static final String ZKZ_KEY = "zkz-0";
    private static final String AUSGABE_KEY = "ausgabe-0";
    private static final String JAHR_KEY = "jahr-0";
    private static final String MONAT_KEY = "monat-0";
    private static final String TAG_KEY = "tag-0";

    public void setTitel(final String value) {
        setValue(TITEL_KEY, value);
    }

    /**
     * Each getter reads the same constant its setter writes, so changing a key changes both
     * directions at once.
     */
    public String getTitel() {
        return getValue(TITEL_KEY);
    }

    public void setZkz(final String value) {
        setValue(ZKZ_KEY, value);
    }

    public String getZkz() {
        return getValue(ZKZ_KEY);
    }

    public void setAusgabe(final String value) {
        setValue(AUSGABE_KEY, value);
    }

    public String getAusgabe() {
        return getValue(AUSGABE_KEY);
    }

    public void setJahr(final String value) {
        setValue(JAHR_KEY, value);
    }

    public String getJahr() {
        return getValue(JAHR_KEY);
    }

    public void setMonat(final String value) {
        setValue(MONAT_KEY, value);
    }

    public String getMonat() {
        return getValue(MONAT_KEY);
    }

    public void setTag(final String value) {
        setValue(TAG_KEY, value);
    }

    public String getTag() {
        return getValue(TAG_KEY);
    }
}
