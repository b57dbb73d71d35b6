/*
 * Holds, as plain settable fields, the values one pallet slip shows: sender and recipient address
 * parts, reference, quantity and amount text, flags such as pickup, sachet and priority, and one
 * PalletPosition per palette. PalletSlipForm.createSlipData fills a new instance for each written
 * document and hands it to PalletSlipWriter. Values are stored as given, with no validation. Only
 * the positions list passes through CollectionUtils.copy, both on the way in and on the way out.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder for everything a pallet slip prints. Apart from copies and the (empty)
 * positions, fields start null or false until set, so readers must accept nulls.
 */
public class PalletSlipData {

    /**
     * Person records for the sender and the deliverer sit beside the flat sender strings.
     * createSlipData fills only the strings, so these stay null unless a caller sets them.
     */
    private Person sender;
    private String recipientName;
    private String recipientCity;
    private String recipientZip;
    private String recipientStreet;
    private String recipientCountry;
    private String reference;
    private String remark;
    /**
     * Weight, packaging, quantity and amount are kept as print-ready text rather than numbers.
     * createSlipData stores strings that are already formatted, such as an amount produced by
     * NumberFormatter.formatDate.
     */
    private String weight;
    private String packaging;
    private String quantity;
    private String amount;
    /**
     * createSlipData sets this from shipment.isBundle(), the same test that decides whether it
     * fills the amount.
     */
    private boolean pickup;
    private ProductType settings;
    private String label;
    /**
     * True only when the form's postal product equals ShipmentType.SACHET.
     */
    private boolean sachet;
    private String description;
    /**
     * createSlipData does not set this, so it stays null unless a caller assigns a Region.
     */
    private Region signature;
    /**
     * Holds one entry per palette unit, in the order the shipment's collection yields them.
     * createSlipData stores an empty list when there are none.
     */
    private List<PalletPosition> positions = new ArrayList<>();
    /**
     * Defaults to 1. setCopies accepts any int unchanged, including zero and negative values.
     */
    private int copies = 1;
    /**
     * createSlipData fills this from the form's isReadOnly() flag.
     */
    private boolean priority;
    private String senderName;
    private String senderCity;
    private String senderZip;
    private String senderStreet;
    private String senderCountry;
    /**
     * createSlipData does not set this; the form title goes into reference instead.
     */
    private String title;
    private Person deliverer;

    public Person getDeliverer() {
        return deliverer;
    }

    public void setDeliverer(Person deliverer) {
        this.deliverer = deliverer;
    }

    public Person getSender() {
        return sender;
    }

    public void setSender(Person sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getSenderZip() {
        return senderZip;
    }

    public void setSenderZip(String senderZip) {
        this.senderZip = senderZip;
    }

    public String getSenderStreet() {
        return senderStreet;
    }

    public void setSenderStreet(String senderStreet) {
        this.senderStreet = senderStreet;
    }

    public String getSenderCountry() {
        return senderCountry;
    }

    public void setSenderCountry(String senderCountry) {
        this.senderCountry = senderCountry;
    }

    /**
     * Returns the recipient's name.
     *
     * @return the recipient name
     */
    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientCity() {
        return recipientCity;
    }

    public void setRecipientCity(String recipientCity) {
        this.recipientCity = recipientCity;
    }

    public String getRecipientZip() {
        return recipientZip;
    }

    public void setRecipientZip(String recipientZip) {
        this.recipientZip = recipientZip;
    }

    public String getRecipientStreet() {
        return recipientStreet;
    }

    public void setRecipientStreet(String recipientStreet) {
        this.recipientStreet = recipientStreet;
    }

    public String getRecipientCountry() {
        return recipientCountry;
    }

    public void setRecipientCountry(String recipientCountry) {
        this.recipientCountry = recipientCountry;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isPickup() {
        return pickup;
    }

    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ProductType getSettings() {
        return settings;
    }

    public void setSettings(ProductType settings) {
        this.settings = settings;
    }

    public boolean isSachet() {
        return sachet;
    }

    public void setSachet(boolean sachet) {
        this.sachet = sachet;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Region getSignature() {
        return signature;
    }

    public void setSignature(Region signature) {
        this.signature = signature;
    }

    /**
     * The getter and the setter both route the list through CollectionUtils.copy rather than
     * handing over the field itself. Change the stored positions through setPositions.
     */
    public List<PalletPosition> getPositions() {
        return CollectionUtils.copy(this.positions);
    }

    public void setPositions(List<PalletPosition> positions) {
        this.positions = CollectionUtils.copy(positions);
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public boolean getPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
