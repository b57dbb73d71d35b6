/*
 * Holds shipping option values as strings in the inherited FormFieldBase storage. Each value has
 * one private key constant and accessors that write or read that key unchanged. Nothing here
 * validates, converts or checks consistency between options, so callers decide which strings to
 * store. The keys fall into send, einlief, pal and zl groups, and two of them carry an
 * AgbVersionInfo annotation naming AGB_2016 as their first version.
 */
package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.forms.AgbVersionInfo;
import de.syrezo.rubens.project.AgbVersion;

public class ShippingOptions extends FormFieldBase {
    private static final String sendDialogpostKey = "sendDialogpost";

    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
    private static final String sendImpulspostKey = "sendImpulspost";

    private static final String sendPostaktuellKey = "sendPostaktuell";
    private static final String sendPostwurfspezialKey = "sendPostwurfspezial";
    private static final String sendPressepostKey = "sendPressepost";
    private static final String sendInternationalKey = "sendInternational";

    @AgbVersionInfo(firstVersion = AgbVersion.AGB_2016)
    private static final String sendDhlInfopostKey = "sendDHLInfopost";

    /**
     * These two keys have setters only; this class offers no getter for them.
     */
    private static final String versandservicePresseE2Key = "versandservicePresseE2";
    private static final String versandservicePresseE4Key = "versandservicePresseE4";

    private static final String einliefGesamtKey = "einliefGesamt";
    private static final String einliefTeilKey = "einliefTeil";
    private static final String einliefLetzteKey = "einliefLetzte";

    private static final String palStapelKey = "palStapel";
    private static final String palTeilKey = "palTeil";
    private static final String palNichtKey = "palNicht";

    private static final String zlschnellKey = "zlschnell";
    private static final String zlterminKey = "zltermin";
    /**
     * The key literal contains a hyphen and a -0 suffix that the accessor names drop, so searches
     * for this key must use the literal.
     */
    private static final String zltermindatum0Key = "zltermindatum-0";

    public ShippingOptions() {
    }

    /**
     * Each setter passes its argument straight to setValue, with no null check in this class. Each
     * getter returns getValue for the same constant, so a set followed by a get goes through one
     * key.
     */
    public void setSendDialogpost(String sendDialogpost) {
        setValue(sendDialogpostKey, sendDialogpost);
    }

    public String getSendDialogpost(){
        return getValue(sendDialogpostKey);
    }

    public void setSendPostaktuell(String sendPostaktuell) {
        setValue(sendPostaktuellKey, sendPostaktuell);
    }

    public String getSendPostaktuell(){
        return getValue(sendPostaktuellKey);
    }

    public void setSendPostwurfspezial(String sendPostwurfspezial) {
        setValue(sendPostwurfspezialKey, sendPostwurfspezial);
    }

    public String getSendPostwurfspezial(){
        return getValue(sendPostwurfspezialKey);
    }

    public void setSendPressepost(String sendPressepost) {
        setValue(sendPressepostKey, sendPressepost);
    }

    public String getSendPressepost(){
        return getValue(sendPressepostKey);
    }

    public void setSendInternational(String sendInternational) {
        setValue(sendInternationalKey, sendInternational);
    }

    public String getSendInternational(){
        return getValue(sendInternationalKey);
    }

    /**
     * These accessors belong to one of the two keys annotated with AGB_2016; the annotation sits
     * on the key constant, not on these methods.
     */
    public void setSendDhlInfopost(String sendDhlInfopost) {
        setValue(sendDhlInfopostKey, sendDhlInfopost);
    }

    public String getSendDhlInfopost(){
        return getValue(sendDhlInfopostKey);
    }

    public void setVersandservicePresseE2(String versandservicePresseE2) {
        setValue(versandservicePresseE2Key, versandservicePresseE2);
    }

    public void setVersandservicePresseE4(String versandservicePresseE4) {
        setValue(versandservicePresseE4Key, versandservicePresseE4);
    }

    /**
     * The three einlief keys are stored independently; nothing here keeps them mutually exclusive.
     */
    public void setEinliefGesamt(String einliefGesamt) {
        setValue(einliefGesamtKey, einliefGesamt);
    }

    public String getEinliefGesamt(){
        return getValue(einliefGesamtKey);
    }

    public void setEinliefTeil(String einliefTeil) {
        setValue(einliefTeilKey, einliefTeil);
    }

    public String getEinliefTeil(){
        return getValue(einliefTeilKey);
    }

    public void setEinliefLetzte(String einliefLetzte) {
        setValue(einliefLetzteKey, einliefLetzte);
    }

    public String getEinliefLetzte(){
        return getValue(einliefLetzteKey);
    }

    public void setPalStapel(String palStapel) {
        setValue(palStapelKey, palStapel);
    }

    public String getPalStapel(){
        return getValue(palStapelKey);
    }

    public void setPalTeil(String palTeil) {
        setValue(palTeilKey, palTeil);
    }

    public String getPalTeil(){
        return getValue(palTeilKey);
    }

    public void setPalNicht(String palNicht) {
        setValue(palNichtKey, palNicht);
    }

    public String getPalNicht(){
        return getValue(palNichtKey);
    }

    public void setZlschnell(String zlschnell) {
        setValue(zlschnellKey, zlschnell);
    }

    public String getZlschnell(){
        return getValue(zlschnellKey);
    }

    public void setZltermin(String zltermin) {
        setValue(zlterminKey, zltermin);
    }

    public String getZltermin(){
        return getValue(zlterminKey);
    }

    /**
     * Stored under its own key, separate from zltermin, so setting one leaves the other as it was.
     */
    public void setZltermindatum0(String zltermindatum0) {
        setValue(zltermindatum0Key, zltermindatum0);
    }

    public String getZltermindatum0(){
        return getValue(zltermindatum0Key);
    }
}
