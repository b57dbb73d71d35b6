/*
 * Reads and writes the shipping option entries of a form: product checkboxes, press service
 * choices, deposit mode, pallet mode and delivery timing. Each entry is a string stored under a
 * fixed key through the inherited setField, and most setters have a getter that reads the same key
 * back. Two keys carry an AgbVersionInfo annotation that records the AGB version in which they
 * first appear.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.rubens.forms.AgbVersionInfo;
import de.syrezo.rubens.label.print.FormFieldBase;

public class ShippingOptionFields extends FormFieldBase {

    /**
     * Every accessor qualifies its constant with the full class name because each parameter
     * shadows the constant of the same name.
     */
    private static final String sendDialogPost = "sendDialogpost";

    /**
     * Marks the key as present from AGB_2016 onward.
     */
    @AgbVersionInfo(firstVersion = de.syrezo.rubens.project.AgbVersion.AGB_2016)
    private static final String sendImpulsPost = "sendImpulspost";

    private static final String sendPostAktuell = "sendPostaktuell";

    private static final String sendPostwurfSpecial = "sendPostwurfspezial";

    private static final String sendPressePost = "sendPressepost";

    /**
     * Same key string as the one InternationalFields writes through its own setSendInternational.
     */
    private static final String sendInternational = "sendInternational";

    /**
     * Marks the key as present from AGB_2016 onward, like sendImpulsPost above.
     */
    @AgbVersionInfo(firstVersion = de.syrezo.rubens.project.AgbVersion.AGB_2016)
    private static final String sendDhlInfoPost = "sendDHLInfopost";

    /**
     * Both press service keys have setters but no getters.
     */
    private static final String pressServiceE2 = "versandservicePresseE2";

    private static final String pressServiceE4 = "versandservicePresseE4";

    /**
     * The three deposit keys are independent fields: setting one does not clear the others, unlike
     * PickupFields.setPickup, so any exclusive choice is left to the caller.
     */
    private static final String depositTotal = "einliefGesamt";

    private static final String depositPartial = "einliefTeil";

    private static final String depositLast = "einliefLetzte";

    /**
     * The three pallet keys, like the deposit keys, are written independently of one another.
     */
    private static final String palletStack = "palStapel";

    private static final String palletPartial = "palTeil";//pallet as partial load

    private static final String palletNone = "palNicht";//not as pallet

    /**
     * The express and dated delivery keys are independent of each other, and the date value is
     * stored separately under deliveryDateValue.
     */
    private static final String deliveryExpress = "zlschnell";

    private static final String deliveryDate = "zltermin";

    /**
     * The "-0" suffix is part of the key and must match the form field exactly.
     */
    private static final String deliveryDateValue = "zltermindatum-0";

    /**
     * The value is stored as given; this class does not check it against any checkbox convention.
     */
    public void setSendDialogPost(String sendDialogPost) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendDialogPost, sendDialogPost);
    }
    
    public String getSendDialogPost() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendDialogPost);
    }

    public void setSendPostAktuell(String sendPostAktuell) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendPostAktuell, sendPostAktuell);
    }
    
    public String getSendPostAktuell() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendPostAktuell);
    }

    public void setSendPostwurfSpecial(String sendPostwurfSpecial) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendPostwurfSpecial, sendPostwurfSpecial);
    }
    
    public String getSendPostwurfSpecial() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendPostwurfSpecial);
    }

    public void setSendPressePost(String sendPressePost) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendPressePost, sendPressePost);
    }
    
    public String getSendPressePost() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendPressePost);
    }

    public void setSendInternational(String sendInternational) {
        // Writes this class's own key constant, so it reaches the international checkbox through
        // this field set.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendInternational, sendInternational);
    }
    
    public String getSendInternational() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendInternational);
    }

    public void setSendDhlInfoPost(String sendDhlInfoPost) {
        // The key behind this setter is one of the two annotated with AgbVersionInfo.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendDhlInfoPost, sendDhlInfoPost);
    }

    public String getSendDhlInfoPost() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.sendDhlInfoPost);
    }

    public void setPressServiceE2(String pressServiceE2) {
        // No getter exists for this key, so the value can only be written through this class.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.pressServiceE2, pressServiceE2);
    }

    public void setPressServiceE4(String pressServiceE4) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.pressServiceE4, pressServiceE4);
    }

    public void setDepositTotal(String depositTotal) {
        // Stores only the value for this one deposit mode; setDepositPartial and setDepositLast
        // remain as they were.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.depositTotal, depositTotal);
    }

    public String getDepositTotal() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.depositTotal);
    }

    public void setDepositPartial(String depositPartial) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.depositPartial, depositPartial);
    }

    public String getDepositPartial() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.depositPartial);
    }

    public void setDepositLast(String depositLast) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.depositLast, depositLast);
    }

    public String getDepositLast() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.depositLast);
    }

    public void setPalletStack(String palletStack) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.palletStack, palletStack);
    }

    public String getPalletStack() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.palletStack);
    }

    public void setPalletPartial(String palletPartial) {
        // Stores only the value for this one pallet mode; setPalletStack and setPalletNone remain
        // as they were.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.palletPartial, palletPartial);
    }

    public String getPalletPartial() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.palletPartial);
    }

    public void setPalletNone(String palletNone) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.palletNone, palletNone);
    }

    public String getPalletNone() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.palletNone);
    }

    public void setDeliveryExpress(String deliveryExpress) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.deliveryExpress, deliveryExpress);
    }

    public String getDeliveryExpress() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.deliveryExpress);
    }

    public void setDeliveryDate(String deliveryDate) {
        // This sets only the delivery date choice; the date itself is written through
        // setDeliveryDateValue.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.deliveryDate, deliveryDate);
    }

    public String getDeliveryDate() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.deliveryDate);
    }

    public void setDeliveryDateValue(String deliveryDateValue) {
        // Stored exactly as passed, so any date formatting is the caller's job.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.deliveryDateValue, deliveryDateValue);
    }

    public String getDeliveryDateValue() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields.deliveryDateValue);
    }

}
