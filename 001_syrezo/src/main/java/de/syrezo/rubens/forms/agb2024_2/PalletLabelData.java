/*
 * Mutable set of values for one pallet label PDF, filled in one pass by
 * PalletLabelForm.buildFormData and passed to PalettenleitzettelPdf. Many fields receive other
 * data than their names say, because the builder maps recipient and sender address parts onto
 * them; the field comments give that mapping. The items list passes through CollectionUtils.copyOf
 * on set and get.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.ProductType;

import java.util.List;

/**
 * Palettenzettel
 */
public class PalletLabelData {

	/**
	 * Neither location is set by PalletLabelForm; destinationCode, serviceType and remark are
	 * likewise left null there.
	 */
	private Person senderLocation;
	private Person recipientLocation;
	/**
	 * Receives the sender's name; this and the other sender fields stay null when the form has no
	 * sender.
	 */
	private String contactName;
	/**
	 * Receives the sender's postcode.
	 */
	private String street;
	/**
	 * Receives the sender's city.
	 */
	private String zipCode;
	/**
	 * Receives the sender's street and house number joined without a separator.
	 */
	private String country;
	/**
	 * Receives the sender's customer number.
	 */
	private String phone;
	/**
	 * Receives the recipient's name; this and the other recipient fields stay null when the form
	 * has no recipient.
	 */
	private String email;
	/**
	 * Receives the recipient's postcode.
	 */
	private String reference;
	/**
	 * Receives the recipient's city.
	 */
	private String sendingDate;
	/**
	 * Receives the recipient's street and house number joined without a separator.
	 */
	private String trackingCode;
	/**
	 * Receives the recipient's customer number.
	 */
	private String weight;
	/**
	 * Receives the form title.
	 */
	private String numberFormat;
	private String destinationCode;
	/**
	 * Set to "E+4" only for the INFOPOST_NATIONAL, POSTWURFSPEZIAL and POSTWURF products;
	 * otherwise null.
	 */
	private String weightDisplay;
	/**
	 * Receives the form description.
	 */
	private String customerName;
	/**
	 * Receives the form date as formatted by NumberFormatter.formatDate.
	 */
	private String deliveryDescription;
	/**
	 * Mirrors shipment.isActive() in PalletLabelForm.
	 */
	private boolean priority;
	private ProductType product;
	/**
	 * Receives the upper-cased form header by default.
	 */
	private String productName;
	private boolean sachet;
	/**
	 * Receives the shipment remark.
	 */
	private String routing;
	private Region serviceType;
	private List<PalletItemData> items;
	/**
	 * Starts at 1; PalletLabelForm does not change it.
	 */
	private int copies = 1;
	/**
	 * Set from the form's isReadOnly() flag.
	 */
	private boolean cashOnDelivery;

	private String remark;

	public Person getSenderLocation() {
		return senderLocation;
	}

	public void setSenderLocation(Person senderLocation) {
		this.senderLocation = senderLocation;
	}

	public Person getRecipientLocation() {
		return recipientLocation;
	}

	public void setRecipientLocation(Person recipientLocation) {
		this.recipientLocation = recipientLocation;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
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

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getSendingDate() {
		return sendingDate;
	}

	public void setSendingDate(String sendingDate) {
		this.sendingDate = sendingDate;
	}

	public String getTrackingCode() {
		return trackingCode;
	}

	public void setTrackingCode(String trackingCode) {
		this.trackingCode = trackingCode;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat) {
		this.numberFormat = numberFormat;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public String getWeightDisplay() {
		return weightDisplay;
	}

	public void setWeightDisplay(String weightDisplay) {
		this.weightDisplay = weightDisplay;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDeliveryDescription() {
		return deliveryDescription;
	}

	public void setDeliveryDescription(String deliveryDescription) {
		this.deliveryDescription = deliveryDescription;
	}

	public boolean isPriority() {
		return priority;
	}

	public void setPriority(boolean priority) {
		this.priority = priority;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public ProductType getProduct() {
		return product;
	}

	public void setProduct(ProductType product) {
		this.product = product;
	}

	public boolean isSachet() {
		return sachet;
	}

	public void setSachet(boolean sachet) {
		this.sachet = sachet;
	}

	public String getRouting() {
		return routing;
	}

	public void setRouting(String routing) {
		this.routing = routing;
	}

	public Region getServiceType() {
		return serviceType;
	}

	public void setServiceType(Region serviceType) {
		this.serviceType = serviceType;
	}

	public List<PalletItemData> getItems() {
		return CollectionUtils.copyOf(items);
	}

	public void setItems(List<PalletItemData> items) {
		this.items = CollectionUtils.copyOf(items);
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	public boolean isCashOnDelivery() {
		return cashOnDelivery;
	}

	public void setCashOnDelivery(boolean cashOnDelivery) {
		this.cashOnDelivery = cashOnDelivery;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
