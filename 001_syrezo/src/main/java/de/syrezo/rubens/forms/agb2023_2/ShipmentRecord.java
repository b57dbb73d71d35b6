/*
 * Holds one shipment record as plain properties: parties, reference, period, contact details,
 * weight, price, volume and value figures, and two lists of ShipmentItem lines. No accessor
 * computes or checks anything. Dates and item lists pass through DateUtils.copy and
 * CollectionUtils.copy in both getters and setters. All other fields, including Person and Money
 * values, are stored and returned as given.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.date.DateUtils;
import de.syrezo.rubens.forms.Person;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Date;
import java.util.List;

public class ShipmentRecord {

    /**
     * One line of the record. Its total is stored apart from count and unitPrice; nothing here
     * derives or checks it, so whoever fills the item keeps them consistent.
     */
    public static class ShipmentItem {

        private String label;

        private Money value;

        /**
         * Stays 0 until set.
         */
        private int count;

        private Money unitPrice;

        private Mass amount;

        private Money total;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Money getValue() {
            return value;
        }

        public void setValue(Money value) {
            this.value = value;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Money getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(Money unitPrice) {
            this.unitPrice = unitPrice;
        }

        public Mass getAmount() {
            return amount;
        }

        public void setAmount(Mass amount) {
            this.amount = amount;
        }

        public Money getTotal() {
            return total;
        }

        public void setTotal(Money total) {
            this.total = total;
        }
    }

    private Person sender;

    private String reference;

    private Person recipient;

    private Person returnAddress;

    private Person contactPerson;

    /**
     * Start of the period that toDate ends; their order is not checked.
     */
    private Date fromDate;

    private String productCode;

    private Date toDate;

    private String phone;

    private String email;

    private String vatId;

    private String note;

    /**
     * The weight, price and volume figures come in total and unit pairs, and none is derived from
     * another here.
     */
    private Money totalWeight;

    private Money unitWeight;

    private Money totalPrice;

    private Money unitPrice;

    private Money totalVolume;

    private Money unitVolume;

    /**
     * insuredValue and codAmount have no link to the price fields.
     */
    private Money insuredValue;

    private Money codAmount;

    /**
     * Main item lines; extraItems holds a second list of the same type, and nothing relates the
     * two.
     */
    private List<ShipmentItem> items;

    private List<ShipmentItem> extraItems;

    public Person getSender() {
        return sender;
    }

    public void setSender(Person sender) {
        this.sender = sender;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Person getRecipient() {
        return recipient;
    }

    public void setRecipient(Person recipient) {
        this.recipient = recipient;
    }

    public Person getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(Person returnAddress) {
        this.returnAddress = returnAddress;
    }

    public Person getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(Person contactPerson) {
        this.contactPerson = contactPerson;
    }

    public Date getFromDate() {
        return DateUtils.copy(fromDate);
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = DateUtils.copy(fromDate);
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Date getToDate() {
        return DateUtils.copy(toDate);
    }

    public void setToDate(Date toDate) {
        this.toDate = DateUtils.copy(toDate);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVatId() {
        return vatId;
    }

    public void setVatId(String vatId) {
        this.vatId = vatId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Money getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(Money totalWeight) {
        this.totalWeight = totalWeight;
    }

    public Money getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(Money unitWeight) {
        this.unitWeight = unitWeight;
    }

    public Money getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Money totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Money getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Money unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Money getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(Money totalVolume) {
        this.totalVolume = totalVolume;
    }

    public Money getUnitVolume() {
        return unitVolume;
    }

    public void setUnitVolume(Money unitVolume) {
        this.unitVolume = unitVolume;
    }

    public Money getInsuredValue() {
        return insuredValue;
    }

    public void setInsuredValue(Money insuredValue) {
        this.insuredValue = insuredValue;
    }

    public Money getCodAmount() {
        return codAmount;
    }

    public void setCodAmount(Money codAmount) {
        this.codAmount = codAmount;
    }

    public List<ShipmentItem> getItems() {
        return  CollectionUtils.copy(items);
    }

    public void setItems(List<ShipmentItem> items) {
        this.items = CollectionUtils.copy(items);
    }

    public List<ShipmentItem> getExtraItems() {
        return  CollectionUtils.copy(extraItems);
    }

    public void setExtraItems(List<ShipmentItem> extraItems) {
        this.extraItems = CollectionUtils.copy(extraItems);
    }
}
