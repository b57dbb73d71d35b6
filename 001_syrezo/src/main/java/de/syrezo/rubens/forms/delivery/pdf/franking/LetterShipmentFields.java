/*
 * Write-only setters for the letter shipment block of the franking form. Each pair of methods
 * takes the shipment count and the postage for one letter category, national or international,
 * plus two further categories and a closing sum row. Each value goes straight to the inherited
 * setField under a fixed key. Nothing is parsed or validated, and no sum is computed here.
 */
package de.syrezo.rubens.forms.delivery.pdf.franking;

import de.syrezo.rubens.label.print.FormFieldBase;

public class LetterShipmentFields extends FormFieldBase {

    /**
     * Each category has a pair of keys: one ending in sendungen for the count and one ending in
     * porto for the postage.
     */
    private static final String LETTER_GROSS_NATIONAL_SHIPMENTS = "briefegrossnationalsendungen";
    private static final String LETTER_GROSS_NATIONAL_POSTAGE = "briefegrossnationalporto";
    private static final String LETTER_MAXI_NATIONAL_SHIPMENTS = "briefemaxinationalsendungen";
    private static final String LETTER_MAXI_NATIONAL_POSTAGE = "briefemaxinationalporto";
    /**
     * International keys reuse the national stems with international in place of national.
     */
    private static final String LETTER_GROSS_INTERNATIONAL_SHIPMENTS = "briefegrossinternationalsendungen";
    private static final String LETTER_GROSS_INTERNATIONAL_POSTAGE = "briefegrossinternationalporto";
    /**
     * International Maxi is split into two numbered variants, 1 and 2, each with its own count and
     * postage key.
     */
    private static final String LETTER_MAXI_INTERNATIONAL1_SHIPMENTS = "briefemaxiinternational1sendungen";
    private static final String LETTER_MAXI_INTERNATIONAL1_POSTAGE = "briefemaxiinternational1porto";
    private static final String LETTER_MAXI_INTERNATIONAL2_SHIPMENTS = "briefemaxiinternational2sendungen";
    private static final String LETTER_MAXI_INTERNATIONAL2_POSTAGE = "briefemaxiinternational2porto";
    /**
     * These two categories have only one pair each, with no national or international split.
     */
    private static final String BUEWA500_SHIPMENTS = "buewa500sendungen";
    private static final String BUEWA500_POSTAGE = "buewa500porto";
    private static final String BUEWA1000_SHIPMENTS = "buewa1000sendungen";
    private static final String BUEWA1000_POSTAGE = "buewa1000porto";
    /**
     * Sum row keys; the class does not derive them from the rows above, so the caller must pass
     * totals that match.
     */
    private static final String GROSS_MAXI_SUM_SHIPMENTS = "grossmaxisumsendungen";
    private static final String GROSS_MAXI_SUM_POSTAGE = "grossmaxisumporto";

    /**
     * Values arrive as strings, so number formatting such as the decimal separator in postage is
     * left entirely to the caller.
     */
    public void setLetterGrossNationalShipments(String value) {
        setField(LETTER_GROSS_NATIONAL_SHIPMENTS, value);
    }

    public void setLetterGrossNationalPostage(String value) {
        setField(LETTER_GROSS_NATIONAL_POSTAGE, value);
    }

    public void setLetterMaxiNationalShipments(String value) {
        setField(LETTER_MAXI_NATIONAL_SHIPMENTS, value);
    }

    public void setLetterMaxiNationalPostage(String value) {
        setField(LETTER_MAXI_NATIONAL_POSTAGE, value);
    }

    public void setLetterGrossInternationalShipments(String value) {
        setField(LETTER_GROSS_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setLetterGrossInternationalPostage(String value) {
        setField(LETTER_GROSS_INTERNATIONAL_POSTAGE, value);
    }

    public void setLetterMaxiInternational1Shipments(String value) {
        setField(LETTER_MAXI_INTERNATIONAL1_SHIPMENTS, value);
    }

    public void setLetterMaxiInternational1Postage(String value) {
        setField(LETTER_MAXI_INTERNATIONAL1_POSTAGE, value);
    }

    public void setLetterMaxiInternational2Shipments(String value) {
        setField(LETTER_MAXI_INTERNATIONAL2_SHIPMENTS, value);
    }

    public void setLetterMaxiInternational2Postage(String value) {
        setField(LETTER_MAXI_INTERNATIONAL2_POSTAGE, value);
    }

    public void setBuewa500Shipments(String value) {
        setField(BUEWA500_SHIPMENTS, value);
    }

    public void setBuewa500Postage(String value) {
        setField(BUEWA500_POSTAGE, value);
    }

    public void setBuewa1000Shipments(String value) {
        setField(BUEWA1000_SHIPMENTS, value);
    }

    public void setBuewa1000Postage(String value) {
        setField(BUEWA1000_POSTAGE, value);
    }

    /**
     * Only these two setters write the sum row; no other setter in the class updates it.
     */
    public void setGrossMaxiSumShipments(String value) {
        setField(GROSS_MAXI_SUM_SHIPMENTS, value);
    }

    public void setGrossMaxiSumPostage(String value) {
        setField(GROSS_MAXI_SUM_POSTAGE, value);
    }


}
