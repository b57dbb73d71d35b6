/*
 * Setters for the standard and kompakt letter block and the postcard rows of the franking form.
 * Every method passes its string unchanged to the inherited setField under one fixed key. The keys
 * come in count (sendungen) and postage (porto) pairs for national and international standard and
 * kompakt letters, for national and international postcards, and for a delivery-order row. A
 * closing standard/kompakt sum pair ends the block.
 */
package de.syrezo.rubens.forms.delivery.pdf.franking;

import de.syrezo.rubens.label.print.FormFieldBase;

public class StandardPostFields extends FormFieldBase {

    /**
     * The national letter pairs start with briefe, then the letter type, then national.
     */
    private static final String LETTER_STANDARD_NATIONAL_SHIPMENTS = "briefestandardnationalsendungen";
    private static final String LETTER_STANDARD_NATIONAL_POSTAGE = "briefestandardnationalporto";
    private static final String LETTER_KOMPAKT_NATIONAL_SHIPMENTS = "briefekompaktnationalsendungen";
    private static final String LETTER_KOMPAKT_NATIONAL_POSTAGE = "briefekompaktnationalporto";

    /**
     * The international pairs use the same stems with international in place of national.
     */
    private static final String LETTER_STANDARD_INTERNATIONAL_SHIPMENTS = "briefestandardinternationalsendungen";
    private static final String LETTER_STANDARD_INTERNATIONAL_POSTAGE = "briefestandardinternationalporto";
    private static final String LETTER_KOMPAKT_INTERNATIONAL_SHIPMENTS = "briefekompaktinternationalsendungen";
    private static final String LETTER_KOMPAKT_INTERNATIONAL_POSTAGE = "briefekompaktinternationalporto";

    /**
     * Postcards have separate national and international pairs; the international pair is declared
     * further down.
     */
    private static final String POSTCARD_NATIONAL_SHIPMENTS = "postkartennationalsendungen";
    private static final String POSTCARD_NATIONAL_POSTAGE = "postkartennationalporto";
    /**
     * The delivery-order pair keys start with post rather than briefe and have no international
     * counterpart.
     */
    private static final String DELIVERY_ORDER_SHIPMENTS = "postzustellungsauftragsendungen";
    private static final String DELIVERY_ORDER_POSTAGE = "postzustellungsauftragporto";

    private static final String POSTCARD_INTERNATIONAL_SHIPMENTS = "postkarteninternationalsendungen";
    private static final String POSTCARD_INTERNATIONAL_POSTAGE = "postkarteninternationalporto";

    /**
     * The sum pair is written only through its own setters; nothing here totals the standard and
     * kompakt rows.
     */
    private static final String STANDARD_KOMPAKT_SUM_SHIPMENTS = "standardkompaktsumsendungen";
    private static final String STANDARD_KOMPAKT_SUM_POSTAGE = "standardkompaktsumporto";

    /**
     * Strings are stored as given; no count or amount is parsed, so invalid numbers pass through
     * unnoticed.
     */
    public void setLetterStandardNationalShipments(String value) {
        setField(LETTER_STANDARD_NATIONAL_SHIPMENTS, value);
    }

    public void setLetterStandardNationalPostage(String value) {
        setField(LETTER_STANDARD_NATIONAL_POSTAGE, value);
    }

    public void setLetterKompaktNationalShipments(String value) {
        setField(LETTER_KOMPAKT_NATIONAL_SHIPMENTS, value);
    }

    public void setLetterKompaktNationalPostage(String value) {
        setField(LETTER_KOMPAKT_NATIONAL_POSTAGE, value);
    }

    public void setLetterStandardInternationalShipments(String value) {
        setField(LETTER_STANDARD_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setLetterStandardInternationalPostage(String value) {
        setField(LETTER_STANDARD_INTERNATIONAL_POSTAGE, value);
    }

    public void setLetterKompaktInternationalShipments(String value) {
        setField(LETTER_KOMPAKT_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setLetterKompaktInternationalPostage(String value) {
        setField(LETTER_KOMPAKT_INTERNATIONAL_POSTAGE, value);
    }

    public void setPostcardNationalShipments(String value) {
        setField(POSTCARD_NATIONAL_SHIPMENTS, value);
    }

    public void setPostcardNationalPostage(String value) {
        setField(POSTCARD_NATIONAL_POSTAGE, value);
    }

    public void setDeliveryOrderShipments(String value) {
        setField(DELIVERY_ORDER_SHIPMENTS, value);
    }

    public void setDeliveryOrderPostage(String value) {
        setField(DELIVERY_ORDER_POSTAGE, value);
    }

    public void setPostcardInternationalShipments(String value) {
        setField(POSTCARD_INTERNATIONAL_SHIPMENTS, value);
    }

    public void setPostcardInternationalPostage(String value) {
        setField(POSTCARD_INTERNATIONAL_POSTAGE, value);
    }

    /**
     * The class keeps no counts, so a sum such as 120 for rows holding 100 and 20 must be built
     * and formatted by the caller.
     */
    public void setStandardKompaktSumShipments(String value) {
        setField(STANDARD_KOMPAKT_SUM_SHIPMENTS, value);
    }

    public void setStandardKompaktSumPostage(String value) {
        setField(STANDARD_KOMPAKT_SUM_POSTAGE, value);
    }
}
