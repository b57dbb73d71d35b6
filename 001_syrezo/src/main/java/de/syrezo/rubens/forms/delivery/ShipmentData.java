/*
 * Collects everything one palette sheet run needs as mutable properties: sender and recipient
 * addresses, free texts, parcel and tracking numbers, print flags, the copy count, an optional
 * base64 image and the list of package items. PaletteSheetWriter reads these values when it
 * writes; it does not change them. The items list goes through CollectionUtils.copyList on both
 * set and get.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.ProductType;

import java.util.List;

public class ShipmentData {
	private Person primaryLayout;
	private Person secondaryLayout;
	
	/**
	 * Sender lines are printed top left, with name, street, and zip and city on one joined line,
	 * while the phone number appears further right in a larger font.
	 */
	private String senderName;
	private String senderStreet;
	private String senderZip;
	private String senderCity;
	private String senderPhone;
	
	/**
	 * Recipient fields use the same layout as the sender fields, lower on the page.
	 */
	private String recipientName;
	private String recipientStreet;
	private String recipientZip;
	private String recipientCity;
	private String recipientPhone;
	
	/**
	 * Drawn only when non-empty, fitted into a box at the top right of the page.
	 */
	private String remarks;
	/**
	 * Drawn only when non-empty, below the remarks in a larger font.
	 */
	private String notes;
	private String orderNumber;
	private String customerNumber;
	private String trackingNumber;
	/**
	 * Printed fitted and bold near the bottom of every page.
	 */
	private String parcelNumber;
	
	/**
	 * When true, a white box with the label "Auslagerungsdatum:" is drawn over the template area
	 * above the parcel number.
	 */
	private boolean storageDateVisible;
	/**
	 * Printed as a large bold centred line above the article title on every page.
	 */
	private String deliveryText;
	/**
	 * This field holds a ProductType, while productType below holds a Region.
	 */
	private ProductType salesChannel;
	/**
	 * When true, every page also shows "Sachet" and "nicht maschinenfähig" at the right.
	 */
	private boolean sachetRequired;
	/**
	 * Used as the page title only when there are no items and a single page is printed.
	 */
	private String fallbackText;
	private Region productType;
	/**
	 * Each entry yields its own pages, and the list size is the denominator of the position shown
	 * on each page. An empty list gives one page without item fields.
	 */
	private List<PackageItem> items;
	
	/**
	 * Defaults to 1. Each item is printed this many times in a row, one page per copy, before the
	 * next item starts.
	 */
	private int copies = 1;
	/**
	 * When true, the writer draws BarcodeRenderer output at the bottom left of every page.
	 */
	private boolean printSidePanel;
	
	/**
	 * Base64 text decoded once per write; an empty value means no image is drawn.
	 */
	private String imageData;

	public Person getPrimaryLayout() {
		return primaryLayout;
	}

	public void setPrimaryLayout(Person primaryLayout) {
		this.primaryLayout = primaryLayout;
	}

	public Person getSecondaryLayout() {
		return secondaryLayout;
	}

	public void setSecondaryLayout(Person secondaryLayout) {
		this.secondaryLayout = secondaryLayout;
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

	public String getSenderZip() {
		return senderZip;
	}

	public void setSenderZip(String senderZip) {
		this.senderZip = senderZip;
	}

	public String getSenderCity() {
		return senderCity;
	}

	public void setSenderCity(String senderCity) {
		this.senderCity = senderCity;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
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

	public String getRecipientZip() {
		return recipientZip;
	}

	public void setRecipientZip(String recipientZip) {
		this.recipientZip = recipientZip;
	}

	public String getRecipientCity() {
		return recipientCity;
	}

	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	public String getRecipientPhone() {
		return recipientPhone;
	}

	public void setRecipientPhone(String recipientPhone) {
		this.recipientPhone = recipientPhone;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public String getParcelNumber() {
		return parcelNumber;
	}

	public void setParcelNumber(String parcelNumber) {
		this.parcelNumber = parcelNumber;
	}

	public boolean getStorageDateVisible() {
		return storageDateVisible;
	}

	public void setStorageDateVisible(boolean storageDateVisible) {
		this.storageDateVisible = storageDateVisible;
	}

	public String getDeliveryText() {
		return deliveryText;
	}

	public void setDeliveryText(String deliveryText) {
		this.deliveryText = deliveryText;
	}

	public ProductType getSalesChannel() {
		return salesChannel;
	}

	public void setSalesChannel(ProductType salesChannel) {
		this.salesChannel = salesChannel;
	}

	public boolean getSachetRequired() {
		return sachetRequired;
	}

	public void setSachetRequired(boolean sachetRequired) {
		this.sachetRequired = sachetRequired;
	}

	public String getFallbackText() {
		return fallbackText;
	}

	public void setFallbackText(String fallbackText) {
		this.fallbackText = fallbackText;
	}

	public Region getProductType() {
		return productType;
	}

	public void setProductType(Region productType) {
		this.productType = productType;
	}

	/**
	 * The writer calls this repeatedly inside its loops, so each call passes through copyList
	 * again.
	 */
	public List<PackageItem> getItems() {
		return CollectionUtils.copyList(items);
	}

	public void setItems(List<PackageItem> items) {
		this.items = CollectionUtils.copyList(items);
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	public boolean getPrintSidePanel() {
		return printSidePanel;
	}

	public void setPrintSidePanel(boolean printSidePanel) {
		this.printSidePanel = printSidePanel;
	}

	public String getImageData() {
		return imageData;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}
}
