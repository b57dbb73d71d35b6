/*
 * Carries the data of a single shipment as plain mutable properties with no validation or other
 * logic; each getter returns what its setter stored, and every field starts out null. Within the
 * code shown, PressBundleSlipWriter reads only the description, which it prints in large bold type
 * in each slip slot.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;

/**
 * This class represents a single shipment to be entered into an AGB form.
 */
public class ShipmentRecord {
    /**
     * Held as a Region value from the franking fee package rather than as a String like most other
     * fields.
     */
    private Region product;
    private String sendingNumber;
    private String description;
    private String recipientName;
    private String recipientStreet;
    private String recipientCity;
    private String reference;
    /**
     * Weight and postage are kept as strings, so no unit or numeric check applies to them here.
     */
    private String weight;
    private String postage;
    /**
     * Unlike the string weight, priceClass holds a Mass value object.
     */
    private Mass priceClass;
    /**
     * Sender name, street and city are stored as separate fields, in the same way as the
     * recipient's.
     */
    private String senderName;
    private String senderStreet;
    private String senderCity;
    private String productDetail;
    private String additionalInfo;
    private String variant;
    private String sideNote;

    public Region getProduct() {
        return product;
    }

    public void setProduct(Region product) {
        this.product = product;
    }

    public String getSendingNumber() {
        return sendingNumber;
    }

    public void setSendingNumber(String sendingNumber) {
        this.sendingNumber = sendingNumber;
    }

    /**
     * Read by PressBundleSlipWriter.drawRecord for the 65-point description box; everything else
     * printed on a slip comes from the form rather than the record.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientStreet() {
        return recipientStreet;
    }

    public void setRecipientStreet(String recipientStreet) {
        this.recipientStreet = recipientStreet;
    }

    public String getRecipientCity() {
        return recipientCity;
    }

    public void setRecipientCity(String recipientCity) {
        this.recipientCity = recipientCity;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public Mass getPriceClass() {
        return priceClass;
    }

    public void setPriceClass(Mass priceClass) {
        this.priceClass = priceClass;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderStreet() {
        return senderStreet;
    }

    public void setSenderStreet(String senderStreet) {
        this.senderStreet = senderStreet;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getSideNote() {
        return sideNote;
    }

    public void setSideNote(String sideNote) {
        this.sideNote = sideNote;
    }
}
