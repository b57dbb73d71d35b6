/*
 * Carries the shared values for a page of container slips: ContainerSlipWriter draws the title,
 * destination, sender, contact and reference on every row, and one DeliveryOrder from items per
 * row. The three boolean flags switch optional parts of each row in that writer.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;

import java.util.List;

public class ContainerSlipData {
    private String title;
    private String contact;
    private String reference;
    /**
     * When true, ContainerSlipWriter whites out a box beside each row and writes a storage-date
     * label in it.
     */
    private boolean storageMarked;
    private String sender;
    private String senderAddress;
    private String destination;
    /**
     * Only checked for rows whose DeliveryOrder has no customer; then the sachet note replaces the
     * city line.
     */
    private boolean sachetRequired;
    private List<DeliveryOrder> items;
    /**
     * When true, the writer renders a barcode below each row; false leaves it out.
     */
    private boolean withStamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean isStorageMarked() {
        return storageMarked;
    }

    public void setStorageMarked(boolean storageMarked) {
        this.storageMarked = storageMarked;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public boolean isSachetRequired() {
        return sachetRequired;
    }

    public void setSachetRequired(boolean sachetRequired) {
        this.sachetRequired = sachetRequired;
    }

    public List<DeliveryOrder> getItems() {
        // Goes through CollectionUtils.copyList; the writer calls this several times per loop
        // step, so each call runs the helper again.
        return CollectionUtils.copyList(items);
    }

    public void setItems(List<DeliveryOrder> items) {
        this.items = CollectionUtils.copyList(items);
    }

    public boolean isWithStamp() {
        return withStamp;
    }

    public void setWithStamp(boolean withStamp) {
        this.withStamp = withStamp;
    }
    
}
