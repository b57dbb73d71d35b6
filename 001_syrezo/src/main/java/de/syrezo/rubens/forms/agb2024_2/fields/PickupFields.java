/*
 * Sets the pickup section of a form: a pair of checkboxes choosing between pickup and deposit, a
 * title spread over several lines, and plain string entries under fixed keys. setPickup keeps the
 * two checkboxes in step, and isSelfDelivery and isTotalsShown read their flags back by testing
 * the stored value for null.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PickupFields extends FormFieldBase {

    private static final String pickup = "abhisabholung";//checkbox, "X" or null
    private static final String depositFlag = "abhiseinlieferung";//checkbox, "X" or null

    private static final String name = "abhname";
    private static final String referenceCode = "abhzkz";
    private static final String title = "abhtitel";
    /**
     * setTitle passes this length and titleLines to setSplitValue; nothing else uses them.
     */
    private static final int titleLength = 24;
    private static final int titleLines = 4;
    private static final String contactPerson = "abhanspr";
    private static final String street = "abhstr";
    private static final String postalCity = "abhplzort";
    private static final String email = "abhemail";
    private static final String remarks = "abhbemerkungen";
    private static final String date = "abhdatum";
    private static final String time = "abhzeit";
    private static final String palletCount = "abhpal";
    private static final String country = "abhland";
    private static final String phone = "abhtel";
    private static final String collectionFlag = "abhsammel";

    /**
     * One checkbox gets "X" and the other is cleared with null, so a second call with the opposite
     * value switches the choice instead of marking both.
     */
    public void setPickup(boolean pickup) {
        if (pickup) {
            setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.pickup, "X");
            setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.depositFlag, null);
        } else {
            setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.pickup, null);
            setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.depositFlag, "X");
        }
    }

    /**
     * True only when the deposit checkbox holds a value; setPickup(false) puts "X" there and
     * setPickup(true) clears it.
     */
    public boolean isSelfDelivery() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.depositFlag) != null;
    }

    public void setName(String name) {
        // Class-qualified because the parameter shadows the constant of the same name.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.name, name);
    }

    public void setReferenceCode(String referenceCode) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.referenceCode, referenceCode);
    }

    public void setTitle(String title) {
        // Unlike the other setters, the title goes through the inherited setSplitValue with 4
        // lines of length 24 rather than a single setField call.
        setSplitValue(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.titleLines, de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.titleLength, de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.title, title);
    }

    public void setContactPerson(String contactPerson) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.contactPerson, contactPerson);
    }

    public void setStreet(String street) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.street, street);
    }

    public void setPostalCity(String postalCity) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.postalCity, postalCity);
    }

    public void setEmail(String email) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.email, email);
    }

    public void setRemarks(String remarks) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.remarks, remarks);
    }

    public void setDate(String date) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.date, date);
    }

    public void setTime(String time) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.time, time);
    }

    public void setPalletCount(String palletCount) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.palletCount, palletCount);
    }

    public void setCountry(String country) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.country, country);
    }

    public void setPhone(String phone) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.phone, phone);
    }

    public void setCollectionFlag(String collectionFlag) {
        // Accepts any string, including null; isTotalsShown tests this same key for null.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.collectionFlag, collectionFlag);
    }

    public boolean isTotalsShown() {
        // Reads the key that setCollectionFlag writes and reports whether it holds a non-null
        // value.
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.PickupFields.collectionFlag) != null;
    }

}
