package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.forms.Person;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Date;
import java.util.List;

/**
 * Container class holding all data for AGB 2024 form input.
 *
 * <p>Contains sender, recipient and location information, reference data,
 * codes and item lists. Dates and lists are copied on get and set.</p>
 */
public class AgbFormData
{
    /**
     * Person values are stored as passed, so changes made to them after setting show here too.
     * Only dates and lists go through the copy helpers.
     */
    private Person sender;
    private String senderName;
    private Person recipient;
    private Person pickupLocation;
    private Person returnLocation;
    /**
     * Both dates pass through DateUtils.copy on set and on get. Keep that on any new Date field so
     * all dates are handled alike.
     */
    private Date dispatchDate;
    private String reference;
    private Date deliveryDate;
    private String orderNumber;
    private String customerNumber;
    /**
     * Counts are kept as text. Nothing here checks that they are numeric, and null means not set.
     */
    private String containerCount;
    private String palletCount;
    /**
     * Eight independent Money slots, each null until set. Since they are not a list, adding
     * another means a new field plus a getter and setter pair.
     */
    private Money mainCode;
    private Money altCode;
    private Money extraCode;
    private Money fourthCode;
    private Money fifthCode;
    private Money sixthCode;
    private Money seventhCode;
    private Money eighthCode;
    /**
     * Both lists pass through CollectionUtils.copyList on set and on get. Each getItems() call runs
     * the helper again, so read the list once before looping.
     */
    private List<ShipmentItem> items;
    private List<ShipmentItem> extraItems;

    /**
     * Static nested, so items can be built without an AgbFormData instance. It is a plain mutable
     * bean and does no copying of its own.
     */
    public static class ShipmentItem
    {
        private String name;
        private Money code;
        /**
         * Primitive, so an item whose count was never set reports 0 rather than null, while its
         * Money and Weight fields stay null.
         */
        private int count;
        private Money barcode;
        private Mass kind;
        private Money note;

        public String getName() { return this.name; }
        public void setName(String name) { this.name = name; }
        public Money getCode() { return this.code; }
        public void setCode(Money code) { this.code = code; }
        public int getCount() { return this.count; }
        public void setCount(int count) { this.count = count; }
        public Money getBarcode() { return this.barcode; }
        public void setBarcode(Money barcode) { this.barcode = barcode; }
        public Mass getKind() { return this.kind; }
        public void setKind(Mass kind) { this.kind = kind; }
        public Money getNote() { return this.note; }
        public void setNote(Money note) { this.note = note; }
    }

    /** Returns the sender (Absender) information. */
    public Person getSender() { return this.sender; }
    /** Sets the sender (Absender) information. */
    public void setSender(Person sender) { this.sender = sender; }

    /** Returns the sender name. */
    public String getSenderName() { return this.senderName; }
    /** Sets the sender name. */
    public void setSenderName(String senderName) { this.senderName = senderName; }

    /** Returns the recipient information. */
    public Person getRecipient() { return this.recipient; }
    /** Sets the recipient information. */
    public void setRecipient(Person recipient) { this.recipient = recipient; }

    /** Returns the pickup location information. */
    public Person getPickupLocation() { return this.pickupLocation; }
    /** Sets the pickup location information. */
    public void setPickupLocation(Person pickupLocation) { this.pickupLocation = pickupLocation; }

    /** Returns the return location information. */
    public Person getReturnLocation() { return this.returnLocation; }
    /** Sets the return location information. */
    public void setReturnLocation(Person returnLocation) { this.returnLocation = returnLocation; }

    /** Returns a copy of the dispatch date. */
    public Date getDispatchDate() { return DateUtils.copy(this.dispatchDate); }
    /** Sets the dispatch date. */
    public void setDispatchDate(Date dispatchDate) { this.dispatchDate = DateUtils.copy(dispatchDate); }

    /** Returns the reference number. */
    public String getReference() { return this.reference; }
    /** Sets the reference number. */
    public void setReference(String reference) { this.reference = reference; }

    /** Returns a copy of the delivery date. */
    public Date getDeliveryDate() { return DateUtils.copy(this.deliveryDate); }
    /** Sets the delivery date. */
    public void setDeliveryDate(Date deliveryDate) { this.deliveryDate = DateUtils.copy(deliveryDate); }

    /** Returns the order number. */
    public String getOrderNumber() { return this.orderNumber; }
    /** Sets the order number. */
    public void setOrderNumber(String orderNumber) { this.orderNumber = orderNumber; }

    /** Returns the customer number. */
    public String getCustomerNumber() { return this.customerNumber; }
    /** Sets the customer number. */
    public void setCustomerNumber(String customerNumber) { this.customerNumber = customerNumber; }

    /** Returns the container count. */
    public String getContainerCount() { return this.containerCount; }
    /** Sets the container count. */
    public void setContainerCount(String containerCount) { this.containerCount = containerCount; }

    /** Returns the pallet count. */
    public String getPalletCount() { return this.palletCount; }
    /** Sets the pallet count. */
    public void setPalletCount(String palletCount) { this.palletCount = palletCount; }

    /** Returns the main pricing code. */
    public Money getMainCode() { return this.mainCode; }
    /** Sets the main pricing code. */
    public void setMainCode(Money mainCode) { this.mainCode = mainCode; }

    /** Returns the alternative code. */
    public Money getAltCode() { return this.altCode; }
    /** Sets the alternative code. */
    public void setAltCode(Money altCode) { this.altCode = altCode; }

    /** Returns the extra pricing code. */
    public Money getExtraCode() { return this.extraCode; }
    /** Sets the extra pricing code. */
    public void setExtraCode(Money extraCode) { this.extraCode = extraCode; }

    /** Returns the fourth pricing code. */
    public Money getFourthCode() { return this.fourthCode; }
    /** Sets the fourth pricing code. */
    public void setFourthCode(Money fourthCode) { this.fourthCode = fourthCode; }

    /** Returns the fifth pricing code. */
    public Money getFifthCode() { return this.fifthCode; }
    /** Sets the fifth pricing code. */
    public void setFifthCode(Money fifthCode) { this.fifthCode = fifthCode; }

    /** Returns the sixth pricing code. */
    public Money getSixthCode() { return this.sixthCode; }
    /** Sets the sixth pricing code. */
    public void setSixthCode(Money sixthCode) { this.sixthCode = sixthCode; }

    /** Returns the seventh pricing code. */
    public Money getSeventhCode() { return this.seventhCode; }
    /** Sets the seventh pricing code. */
    public void setSeventhCode(Money seventhCode) { this.seventhCode = seventhCode; }

    /** Returns the eighth pricing code. */
    public Money getEighthCode() { return this.eighthCode; }
    /** Sets the eighth pricing code. */
    public void setEighthCode(Money eighthCode) { this.eighthCode = eighthCode; }

    /** Returns a copy of the shipment items list. */
    public List<ShipmentItem> getItems() { return CollectionUtils.copyList(this.items); }
    /** Sets the shipment items list. */
    public void setItems(List<ShipmentItem> items) { this.items = CollectionUtils.copyList(items); }

    /** Returns a copy of the extra shipment items list. */
    public List<ShipmentItem> getExtraItems() { return CollectionUtils.copyList(this.extraItems); }
    /** Sets the extra shipment items list. */
    public void setExtraItems(List<ShipmentItem> extraItems) { this.extraItems = CollectionUtils.copyList(extraItems); }
}
