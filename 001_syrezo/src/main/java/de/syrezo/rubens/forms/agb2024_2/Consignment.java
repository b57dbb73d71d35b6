package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;

/**
 * Represents a consignment (shipment) relevant for the PressBundleSlipForm.
 */
public class Consignment {

	/**
	 * The setters store values as given, with no null or range check. PressBundleSlipForm reads only
	 * getSender and prints it in the large centred field, so the other fields do not appear on
	 * that slip.
	 */
	private Region product;
	private String title;
	private String sender;
	private String recipient;
	private String secondaryRecipient;
	private String addressLine;
	private String postcode;
	private String notes;
	private String contact;
	private String reference;
	private Mass weight;
	private String service;
	private String remark;
	private String code;

	public Region getProduct() {
		return product;
	}

	public void setProduct(Region product) {
		this.product = product;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	/** The second, smaller destination line the bundle slip prints beside the recipient. */
	public String getSecondaryRecipient() {
		return secondaryRecipient;
	}

	public void setSecondaryRecipient(String secondaryRecipient) {
		this.secondaryRecipient = secondaryRecipient;
	}

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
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

	public Mass getWeight() {
		return weight;
	}

	public void setWeight(Mass weight) {
		this.weight = weight;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
