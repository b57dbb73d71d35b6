/*
 * Holds the pickup section of a form as fields: two mutually exclusive flags for pickup versus
 * drop-off, address and contact data, date and time, and a title spread over several lines. All
 * values go through the inherited setField, except the title, which goes through setSplitValue.
 * Only the two flag queries read anything back.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PickupDetails extends FormFieldBase {
    private static final String PICKUP_FLAG = "abhisabholung";
    private static final String DROP_OFF_FLAG = "abhiseinlieferung";
    private static final String NAME_KEY = "abhname";
    private static final String ZKZ_KEY = "abhzkz";
    private static final String TITLE_KEY = "abhtitel";
    /**
     * Passed to setSplitValue together with MAX_TITLE_LINES, giving the title 4 lines of 24
     * characters, 96 in all.
     */
    private static final int TITLE_LINE_LENGTH = 24;
    private static final int MAX_TITLE_LINES = 4;

    private static final String CONTACT_KEY = "abhanspr";
    private static final String STREET_KEY = "abhstr";
    private static final String CITY_ZIP_KEY = "abhplzort";
    private static final String EMAIL_KEY = "abhemail";
    private static final String REMARKS_KEY = "abhbemerkungen";
    private static final String DATE_KEY = "abhdatum";
    private static final String TIME_KEY = "abhzeit";
    private static final String PALLETS_KEY = "abhpal";
    private static final String COUNTRY_KEY = "abhland";
    private static final String PHONE_KEY = "abhtel";
    private static final String COLLECTION_KEY = "abhsammel";

    /**
     * Writes both flags on every call, so exactly one holds "X" and the other is cleared with
     * null. Calling it again with the other value swaps them and never leaves both set.
     */
    public void setPickup(boolean isPickup) {
        if (isPickup) {
            setField(PICKUP_FLAG, "X");
            setField(DROP_OFF_FLAG, null);
        } else {
            setField(PICKUP_FLAG, null);
            setField(DROP_OFF_FLAG, "X");
        }
    }

    /**
     * True when the drop-off flag holds any non-null value, which after setPickup(false) is "X".
     * It does not look at the pickup flag.
     */
    public boolean isDropOff() {
        return getField(DROP_OFF_FLAG) != null;
    }

    public void setPickupName(final String value) {
        setField(NAME_KEY, value);
    }

    public void setPickupZkz(final String value) {
        setField(ZKZ_KEY, value);
    }

    /**
     * Uses setSplitValue instead of setField so a long title is spread over the title lines
     * rather than stored as one value.
     */
    public void setPickupTitle(final String value) {
        setSplitValue(MAX_TITLE_LINES, TITLE_LINE_LENGTH, TITLE_KEY, value);
    }

    public void setPickupContact(final String value) {
        setField(CONTACT_KEY, value);
    }

    public void setPickupStreet(final String value) {
        setField(STREET_KEY, value);
    }

    public void setPickupCityZip(final String value) {
        setField(CITY_ZIP_KEY, value);
    }

    public void setPickupEmail(final String value) {
        setField(EMAIL_KEY, value);
    }

    public void setPickupRemarks(final String value) {
        setField(REMARKS_KEY, value);
    }

    public void setPickupDate(final String value) {
        setField(DATE_KEY, value);
    }

    public void setPickupTime(final String value) {
        setField(TIME_KEY, value);
    }

    public void setPickupPallets(final String value) {
        setField(PALLETS_KEY, value);
    }

    public void setPickupCountry(final String value) {
        setField(COUNTRY_KEY, value);
    }

    public void setPickupPhone(final String value) {
        setField(PHONE_KEY, value);
    }

    public void setPickupCollection(final String value) {
        setField(COLLECTION_KEY, value);
    }

    /**
     * Any non-null value set through setPickupCollection counts as true, not just "X". It is false
     * only while getField returns null for this key.
     */
    public boolean isCollection() {
        return getField(COLLECTION_KEY) != null;
    }
}
