/*
 * Reads and writes the shipping-option fields of a form: the send-type flags, two presse service
 * options, the einlief, pal and zl groups, and a zl term date. Each setter and getter pair shares
 * one fixed key with the inherited setField and getField. The two presse service setters have no
 * getters, so those values are write-only here.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.rubens.forms.AgbVersionInfo;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.label.print.FormFieldBase;

public class ShippingOptions extends FormFieldBase {
    private static final String DIALOG_POST_KEY = "sendDialogpost";
    /**
     * Carries AgbVersionInfo with firstVersion AGB_2016, as does DHL_INFO_POST_KEY; no other key
     * here has that annotation.
     */
    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
    private static final String IMPULS_POST_KEY = "sendImpulspost";
    private static final String POST_AKTUELL_KEY = "sendPostaktuell";
    private static final String POSTWURF_SPECIAL_KEY = "sendPostwurfspezial";
    private static final String PRESSE_POST_KEY = "sendPressepost";
    /**
     * Second key annotated with AGB_2016.
     */
    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
    private static final String DHL_INFO_POST_KEY = "sendDHLInfopost";
    /**
     * The E2 and E4 keys are set separately, so both can be filled at once; nothing here keeps
     * them exclusive.
     */
    private static final String PRESSE_SERVICE_E2_KEY = "versandservicePresseE2";
    private static final String PRESSE_SERVICE_E4_KEY = "versandservicePresseE4";
    /**
     * The three einlief keys are independent fields. Setting one does not clear the others, so a
     * previous choice stays stored until it is overwritten.
     */
    private static final String EINLIEF_TOTAL_KEY = "einliefGesamt";
    private static final String EINLIEF_PART_KEY = "einliefTeil";
    private static final String EINLIEF_LAST_KEY = "einliefLetzte";
    /**
     * The three pal keys work the same way: each is stored on its own, with no check that only one
     * is set.
     */
    private static final String PAL_STACK_KEY = "palStapel";
    private static final String PAL_PART_KEY = "palTeil";
    private static final String PAL_NOT_KEY = "palNicht";
    /**
     * The zl keys are also independent. zltermindatum-0 is stored under its literal key and is not
     * cleared when zltermin is.
     */
    private static final String ZL_FAST_KEY = "zlschnell";
    private static final String ZL_DATE_TERM_KEY = "zltermin";
    private static final String ZL_TERM_DATE_KEY = "zltermindatum-0";

    public void setDialogPost(final String value) {
        setField(DIALOG_POST_KEY, value);
    }

    public String getDialogPost() {
        return getField(DIALOG_POST_KEY);
    }

    public void setPostAktuell(final String value) {
        setField(POST_AKTUELL_KEY, value);
    }

    public String getPostAktuell() {
        return getField(POST_AKTUELL_KEY);
    }

    public void setPostwurfspezial(final String value) {
        setField(POSTWURF_SPECIAL_KEY, value);
    }

    public String getPostwurfspezial() {
        return getField(POSTWURF_SPECIAL_KEY);
    }

    public void setPressePost(final String value) {
        setField(PRESSE_POST_KEY, value);
    }

    public String getPressePost() {
        return getField(PRESSE_POST_KEY);
    }

    /**
     * Writes the key annotated with AGB_2016; nothing in this method checks a version before
     * setting it.
     */
    public void setDhlInfoPost(final String value) {
        setField(DHL_INFO_POST_KEY, value);
    }

    public String getDhlInfoPost() {
        return getField(DHL_INFO_POST_KEY);
    }

    public void setPresseServiceE2(final String value) {
        setField(PRESSE_SERVICE_E2_KEY, value);
    }

    public void setPresseServiceE4(final String value) {
        setField(PRESSE_SERVICE_E4_KEY, value);
    }

    public void setEinliefGesamt(final String value) {
        setField(EINLIEF_TOTAL_KEY, value);
    }

    public String getEinliefGesamt() {
        return getField(EINLIEF_TOTAL_KEY);
    }

    public void setEinliefTeil(final String value) {
        setField(EINLIEF_PART_KEY, value);
    }

    public String getEinliefTeil() {
        return getField(EINLIEF_PART_KEY);
    }

    public void setEinliefLetzte(final String value) {
        setField(EINLIEF_LAST_KEY, value);
    }

    public String getEinliefLetzte() {
        return getField(EINLIEF_LAST_KEY);
    }

    public void setPalStapel(final String value) {
        setField(PAL_STACK_KEY, value);
    }

    public String getPalStapel() {
        return getField(PAL_STACK_KEY);
    }

    public void setPalTeil(final String value) {
        setField(PAL_PART_KEY, value);
    }

    public String getPalTeil() {
        return getField(PAL_PART_KEY);
    }

    public void setPalNicht(final String value) {
        setField(PAL_NOT_KEY, value);
    }

    public String getPalNicht() {
        return getField(PAL_NOT_KEY);
    }

    public void setZlSchnell(final String value) {
        setField(ZL_FAST_KEY, value);
    }

    public String getZlSchnell() {
        return getField(ZL_FAST_KEY);
    }

    public void setZlTermin(final String value) {
        setField(ZL_DATE_TERM_KEY, value);
    }

    public String getZlTermin() {
        return getField(ZL_DATE_TERM_KEY);
    }

    public void setZlTermindatum(final String value) {
        setField(ZL_TERM_DATE_KEY, value);
    }

    public String getZlTermindatum() {
        return getField(ZL_TERM_DATE_KEY);
    }

}
