/*
 * Holds the values a pallet slip is printed from: two Person references, flat sender and recipient
 * text, service flags, a Region and the PalletEntry rows. It has no logic beyond routing the
 * pallet list through CollectionUtils.copyList on each read and write. Setters may be called in
 * any order; unset fields stay null or false, except pageCount, which starts at 1.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.Person;
import de.syrezo.rubens.project.ProductType;

import java.util.List;

public class PalletSlipData {
	/**
	 * The Person references are kept apart from the flat sender and recipient strings below;
	 * setting one never updates the other.
	 */
	private Person sender;
	private Person receiver;
	private String reference;
	private String senderName;
	private String senderStreet;
	private String senderPostalCode;
	private String senderCity;
	private String senderCountry;
	private String senderCompany;
	private String senderEmail;
	private String recipientName;
	private String recipientStreet;
	private String recipientPostalCode;
	private String recipientCity;
	private String recipientCountry;
	private String recipientPhone;
	private String recipientEmail;
	private boolean express;
	/**
	 * service and serviceLabel are set independently, and nothing here keeps the label matching
	 * the product type.
	 */
	private ProductType service;
	private String serviceLabel;
	private boolean sachet;
	private String palletNote;
	/**
	 * Holds a Region; PalletSlipForm fills it from the shipment's region.
	 */
	private Region priority;
	/**
	 * Assigned only by setPallets through CollectionUtils.copyList; before that call it is null.
	 */
	private List<PalletEntry> pallets;
	/**
	 * Defaults to 1 so a slip whose page count is never set still reports one page; setPageCount
	 * accepts any int, zero or negative included.
	 */
	private int pageCount = 1;
	private boolean cashOnDelivery;
	private String trackingCode;

	/**
	 * The sender.
	 *
	 * @return the sender
	 */
	public Person getSender() {
		// Returns the stored Person itself, unlike getPallets, so changes made to the returned
		// object are changes to this data's sender.
		return sender;
	}

	public void setSender(Person sender) {
		this.sender = sender;
	}

	/**
	 * The receiver.
	 *
	 * @return the receiver
	 */
	public Person getReceiver() {
		return receiver;
	}

	public void setReceiver(Person receiver) {
		this.receiver = receiver;
	}

	/**
	 * PalletSlipForm fills this from the sender party's code.
	 */
	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * Text fields take any string, null and empty included; no trimming or validation happens
	 * here.
	 */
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

	public String getSenderPostalCode() {
		return senderPostalCode;
	}

	public void setSenderPostalCode(String senderPostalCode) {
		this.senderPostalCode = senderPostalCode;
	}

	public String getSenderCity() {
		return senderCity;
	}

	public void setSenderCity(String senderCity) {
		this.senderCity = senderCity;
	}

	public String getSenderCountry() {
		return senderCountry;
	}

	public void setSenderCountry(String senderCountry) {
		this.senderCountry = senderCountry;
	}

	public String getSenderCompany() {
		return senderCompany;
	}

	public void setSenderCompany(String senderCompany) {
		this.senderCompany = senderCompany;
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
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

	public String getRecipientPostalCode() {
		return recipientPostalCode;
	}

	public void setRecipientPostalCode(String recipientPostalCode) {
		this.recipientPostalCode = recipientPostalCode;
	}

	public String getRecipientCity() {
		return recipientCity;
	}

	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	public String getRecipientCountry() {
		return recipientCountry;
	}

	public void setRecipientCountry(String recipientCountry) {
		this.recipientCountry = recipientCountry;
	}

	public String getRecipientPhone() {
		return recipientPhone;
	}

	public void setRecipientPhone(String recipientPhone) {
		this.recipientPhone = recipientPhone;
	}

	public String getRecipientEmail() {
		return recipientEmail;
	}

	public void setRecipientEmail(String recipientEmail) {
		this.recipientEmail = recipientEmail;
	}

	/**
	 * PalletSlipForm.buildData never calls setExpress, so slips built there read false.
	 */
	public boolean isExpress() {
		return express;
	}

	public void setExpress(boolean express) {
		this.express = express;
	}

	public String getServiceLabel() {
		return serviceLabel;
	}

	public void setServiceLabel(String serviceLabel) {
		this.serviceLabel = serviceLabel;
	}

	public ProductType getService() {
		return service;
	}

	public void setService(ProductType service) {
		this.service = service;
	}

	/**
	 * PalletSlipForm.buildData sets this true only when the postal product equals
	 * ShipmentType.SACHET.
	 */
	public boolean isSachet() {
		return sachet;
	}

	public void setSachet(boolean sachet) {
		this.sachet = sachet;
	}

	public String getPalletNote() {
		return palletNote;
	}

	public void setPalletNote(String palletNote) {
		this.palletNote = palletNote;
	}

	public Region getPriority() {
		return priority;
	}

	public void setPriority(Region priority) {
		this.priority = priority;
	}

	/**
	 * The pallets.
	 *
	 * @return the pallets
	 */
	public List<PalletEntry> getPallets() {
		// Every read goes through CollectionUtils.copyList, as setPallets does on write. To
		// change the entries, call setPallets rather than editing the returned list.
		return CollectionUtils.copyList(pallets);
	}

	/**
	 * Each call replaces the whole pallet list; there is no way to add a single entry.
	 */
	public void setPallets(List<PalletEntry> pallets) {
		this.pallets = CollectionUtils.copyList(pallets);
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public boolean isCashOnDelivery() {
		return cashOnDelivery;
	}

	public void setCashOnDelivery(boolean cashOnDelivery) {
		this.cashOnDelivery = cashOnDelivery;
	}

	/**
	 * PalletSlipForm.buildData does not set a tracking code, so it stays null unless a caller sets
	 * it.
	 */
	public String getTrackingCode() {
		return trackingCode;
	}

	public void setTrackingCode(String trackingCode) {
		this.trackingCode = trackingCode;
	}
}
