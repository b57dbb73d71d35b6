/*
 * Exposes a group of form values as typed setters and getters. Each pair writes or reads one
 * string under a fixed key through setField and getField of FormFieldBase. The keys cover dispatch
 * options, delivery parts, pallet options and date entries. Every value is passed through as
 * given, with no checking, defaulting or formatting here. Two keys carry an AgbVersionInfo
 * annotation naming AGB_2016 as their first version.
 */
package de.syrezo.rubens.forms.agb2024.dispatch;

import de.syrezo.rubens.forms.AgbVersionInfo;
import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.AgbVersion;

public class DispatchOptionFields extends FormFieldBase {
    /**
     * Each key is the only link between a setter and its getter. Both call FormFieldBase with the
     * same string, so changing a key changes what both of them address.
     */
    private static final String dialogpostKey = "sendDialogpost";
    /**
     * Records AGB_2016 as the first version for this key. Nothing in this class reads the
     * annotation, so it does not affect what setField stores.
     */
    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
    private static final String impulspostKey = "sendImpulspost";
    private static final String postaktuellKey = "sendPostaktuell";
    private static final String postwurfspezialKey = "sendPostwurfspezial";
    private static final String pressepostKey = "sendPressepost";
    private static final String internationalKey = "sendInternational";
    /**
     * Carries the same AGB_2016 first-version marker as the impulspost key. The setSendDhlInfopost
     * and getSendDhlInfopost pair below uses this key.
     */
    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
    private static final String dhlInfopostKey = "sendDHLInfopost";
    /**
     * The E2 and E4 keys have setters only, so their values can be written but not read back
     * through this class.
     */
    private static final String presseE2Key = "versandservicePresseE2";
    private static final String presseE4Key = "versandservicePresseE4";
    private static final String einliefGesamtKey = "einliefGesamt";
    private static final String einliefTeilKey = "einliefTeil";
    private static final String einliefLetzteKey = "einliefLetzte";
    private static final String palStapelKey = "palStapel";
    private static final String palTeilKey = "palTeil";
    private static final String palNichtKey = "palNicht";
    private static final String zlschnellKey = "zlschnell";
    private static final String zlterminKey = "zltermin";
    /**
     * The key text ends in "-0", matching the 0 in the setZltermindatum0 and getZltermindatum0
     * names. The variable name itself leaves the suffix out.
     */
    private static final String zltermindatumKey = "zltermindatum-0";

    /**
     * Stores the string exactly as passed. No check or conversion happens here, so the caller
     * decides what value marks the option as chosen.
     */
    public void setSendDialogpost(String sendDialogpost) {
        setField(dialogpostKey, sendDialogpost);
    }

    public String getSendDialogpost() {
        return getField(dialogpostKey);
    }

    public void setSendPostaktuell(String sendPostaktuell) {
        setField(postaktuellKey, sendPostaktuell);
    }

    public String getSendPostaktuell() {
        return getField(postaktuellKey);
    }

    public void setSendPostwurfspezial(String sendPostwurfspezial) {
        setField(postwurfspezialKey, sendPostwurfspezial);
    }

    public String getSendPostwurfspezial() {
        return getField(postwurfspezialKey);
    }

    public void setSendPressepost(String sendPressepost) {
        setField(pressepostKey, sendPressepost);
    }

    public String getSendPressepost() {
        return getField(pressepostKey);
    }

    public void setSendInternational(String sendInternational) {
        setField(internationalKey, sendInternational);
    }

    public String getSendInternational() {
        return getField(internationalKey);
    }

    public void setSendDhlInfopost(String sendDhlInfopost) {
        setField(dhlInfopostKey, sendDhlInfopost);
    }

    public String getSendDhlInfopost() {
        return getField(dhlInfopostKey);
    }

    public void setVersandservicePresseE2(String presseE2) {
        setField(presseE2Key, presseE2);
    }

    public void setVersandservicePresseE4(String presseE4) {
        setField(presseE4Key, presseE4);
    }

    /**
     * The three einlief entries are independent keys. Nothing here keeps them mutually exclusive,
     * so setting one does not clear the others.
     */
    public void setEinliefGesamt(String einliefGesamt) {
        setField(einliefGesamtKey, einliefGesamt);
    }

    public String getEinliefGesamt() {
        return getField(einliefGesamtKey);
    }

    public void setEinliefTeil(String einliefTeil) {
        setField(einliefTeilKey, einliefTeil);
    }

    public String getEinliefTeil() {
        return getField(einliefTeilKey);
    }

    public void setEinliefLetzte(String einliefLetzte) {
        setField(einliefLetzteKey, einliefLetzte);
    }

    public String getEinliefLetzte() {
        return getField(einliefLetzteKey);
    }

    /**
     * The pallet entries palStapel, palTeil and palNicht are likewise separate keys with no rule
     * linking them in this class.
     */
    public void setPalStapel(String palStapel) {
        setField(palStapelKey, palStapel);
    }

    public String getPalStapel() {
        return getField(palStapelKey);
    }

    public void setPalTeil(String palTeil) {
        setField(palTeilKey, palTeil);
    }

    public String getPalTeil() {
        return getField(palTeilKey);
    }

    public void setPalNicht(String palNicht) {
        setField(palNichtKey, palNicht);
    }

    public String getPalNicht() {
        return getField(palNichtKey);
    }

    /**
     * zlschnell and zltermin are stored independently of each other and of the date below. Any
     * pairing between a zltermin choice and its date is left to the caller.
     */
    public void setZlschnell(String zlschnell) {
        setField(zlschnellKey, zlschnell);
    }

    public String getZlschnell() {
        return getField(zlschnellKey);
    }

    public void setZltermin(String zltermin) {
        setField(zlterminKey, zltermin);
    }

    public String getZltermin() {
        return getField(zlterminKey);
    }

    /**
     * Writes the date text unparsed under the "-0" key, so its format is whatever the caller
     * supplies.
     */
    public void setZltermindatum0(String zltermindatum0) {
        setField(zltermindatumKey, zltermindatum0);
    }

    public String getZltermindatum0() {
        return getField(zltermindatumKey);
    }
}
