/*
 * Holds six string properties under fixed keys in the inherited field store, each with a getter
 * and a setter that use the same key constant. Each key is the lower-case form of its property
 * name. Renaming a constant therefore changes which stored field the form addresses.
 */
package de.syrezo.rubens.forms;

public class DatenliefererForm extends FieldValues {
    private static final String datenliefererNameKey = "datenlieferername";
    private static final String datenliefererZaehlungsnameKey = "datenliefererzaehlungsname";
    private static final String datenliefererZaehlungsnrKey = "datenliefererzaehlungsnr";
    /**
     * Zaehlungsdatum is kept as a string; no date parsing or format check happens in this class.
     */
    private static final String datenliefererZaehlungsdatumKey = "datenliefererzaehlungsdatum";
    private static final String datenliefererSapBsmsLgNameKey = "datenlieferersapbsmslgname";
    private static final String datenliefererSapBsmsLgWertKey = "datenlieferersapbsmslgwert";

    public String getDatenliefererName() {
        return getValue(datenliefererNameKey);
    }

    /**
     * The value is passed on unchanged; any handling of null or empty input is left to setValue.
     */
    public void setDatenliefererName(final String datenliefererName) {
        setValue(datenliefererNameKey, datenliefererName);
    }

    public String getDatenliefererZaehlungsname() {
        return getValue(datenliefererZaehlungsnameKey);
    }

    public void setDatenliefererZaehlungsname(final String datenliefererZaehlungsname) {
        setValue(datenliefererZaehlungsnameKey, datenliefererZaehlungsname);
    }

    public String getDatenliefererZaehlungsnr() {
        return getValue(datenliefererZaehlungsnrKey);
    }

    /**
     * The Zaehlungsnr is kept as a string, so leading zeros survive exactly as given.
     */
    public void setDatenliefererZaehlungsnr(final String datenliefererZaehlungsnr) {
        setValue(datenliefererZaehlungsnrKey, datenliefererZaehlungsnr);
    }

    public String getDatenliefererZaehlungsdatum() {
        return getValue(datenliefererZaehlungsdatumKey);
    }

    public void setDatenliefererZaehlungsdatum(final String datenliefererZaehlungsdatum) {
        setValue(datenliefererZaehlungsdatumKey, datenliefererZaehlungsdatum);
    }

    public String getDatenliefererSapBsmsLgName() {
        return getValue(datenliefererSapBsmsLgNameKey);
    }

    /**
     * The SapBsmsLg name and wert are stored under two independent keys; setting one never changes
     * the other.
     */
    public void setDatenliefererSapBsmsLgName(final String datenliefererSapBsmsLgName) {
        setValue(datenliefererSapBsmsLgNameKey, datenliefererSapBsmsLgName);
    }

    public String getDatenliefererSapBsmsLgWert() {
        return getValue(datenliefererSapBsmsLgWertKey);
    }

    public void setDatenliefererSapBsmsLgWert(final String datenliefererSapBsmsLgWert) {
        setValue(datenliefererSapBsmsLgWertKey, datenliefererSapBsmsLgWert);
    }
}
