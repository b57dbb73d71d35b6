package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.forms.Person;

import java.util.List;

/**
 * The BundleSlipData class represents the data shown as part of a
 * Bundleitzettel form.
 *
 */
public class BundleSlipData {

	/**
	 * The Person fields are independent of the flat sender and recipient fields below. Setting one
	 * does not update the other, and BundleSlipForm fills only the flat ones.
	 */
	private Person sender;
	private Person recipient;
	private String senderName;
	private String senderCity;
	private String senderCountry;
	/**
	 * BundleSlipForm stores the street with the person's title appended directly after it, with no
	 * separator.
	 */
	private String senderStreet;
	private String senderPhone;
	private String recipientName;
	private String recipientCity;
	private String recipientCountry;
	private String recipientStreet;
	private String recipientPhone;
	private String referenceNumber;
	private String sendingNumber;
	/**
	 * Set by BundleSlipForm only for shipments that are not prepaid, so it is null when prepaid is
	 * true.
	 */
	private String amountText;
	/**
	 * Neither footer nor headerNote is set by BundleSlipForm, so both stay null there.
	 */
	private String footer;
	private String headerNote;

	/**
	 * Primitive flags default to false until their setters are called.
	 */
	private boolean prepaid;
	private String title;
	private boolean sachet;
	/**
	 * Null until setItems is called. BundleSlipForm always sets a list of two items.
	 */
	private List<SlipItem> items;
	private boolean hasRemarks;

	/**
	 * Returns the person that is sending the shipment.
	 * @return The person that is sending the shipment.
	 */
	public Person getSender() {
		return sender;
	}

	/**
	 * Defines the person that is sending the shipment.
	 * @param sender Sender.
	 */
	public void setSender(Person sender) {
		this.sender = sender;
	}

	/**
	 * Returns the person that is receiving the shipment.
	 * @return The person that is receiving the shipment.
	 */
	public Person getRecipient() {
		return recipient;
	}

	/**
	 * Defines the person that is receiving the shipment.
	 * @param recipient recipient.
	 */
	public void setRecipient(Person recipient) {
		this.recipient = recipient;
	}

	/**
	 * Returns the name of the sender.
	 * @return The name of the sender.
	 */
	public String getSenderName() {
		return senderName;
	}

	/**
	 * Defines the name of the sender.
	 * @param senderName Name of the sender.
	 */
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	/**
	 * Returns the city of the sender.
	 * @return The city of the sender.
	 */
	public String getSenderCity() {
		return senderCity;
	}

	/**
	 * Defines the city of the sender.
	 * @param senderCity City of the sender.
	 */
	public void setSenderCity(String senderCity) {
		this.senderCity = senderCity;
	}

	/**
	 * Returns the country of the sender.
	 * @return The country of the sender.
	 */
	public String getSenderCountry() {
		return senderCountry;
	}

	/**
	 * Defines the country of the sender.
	 * @param senderCountry Country of the sender.
	 */
	public void setSenderCountry(String senderCountry) {
		this.senderCountry = senderCountry;
	}

	/**
	 * Returns the street (and street number) of the sender.
	 * @return The street (and street number) of the sender.
	 */
	public String getSenderStreet() {
		return senderStreet;
	}

	/**
	 * Defines the street (and street number) of the sender.
	 * @param senderStreet Street (and street number) of the sender.
	 */
	public void setSenderStreet(String senderStreet) {
		this.senderStreet = senderStreet;
	}

	/**
	 * Returns the phone number of the sender.
	 * @return The phone number of the sender.
	 */
	public String getSenderPhone() {
		return senderPhone;
	}

	/**
	 * Defines the phone number of the sender.
	 * @param senderPhone Phone number of the sender.
	 */
	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	/**
	 * Returns the name of the recipient.
	 * @return The name of the recipient.
	 */
	public String getRecipientName() {
		return recipientName;
	}

	/**
	 * Defines the name of the recipient.
	 * @param recipientName Name of the recipient.
	 */
	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	/**
	 * Returns the city of the recipient.
	 * @return The city of the recipient.
	 */
	public String getRecipientCity() {
		return recipientCity;
	}

	/**
	 * Defines the city of the recipient.
	 * @param recipientCity City of the recipient.
	 */
	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	/**
	 * Returns the country of the recipient.
	 * @return The country of the recipient.
	 */
	public String getRecipientCountry() {
		return recipientCountry;
	}

	/**
	 * Defines the  country of the recipient.
	 * @param recipientCountry Country of the recipient.
	 */
	public void setRecipientCountry(String recipientCountry) {
		this.recipientCountry = recipientCountry;
	}

	/**
	 * Returns the street (and street number) of the recipient.
	 * @return The street (and street number) of the recipient.
	 */
	public String getRecipientStreet() {
		return recipientStreet;
	}

	/**
	 * Defines the street (and street number) of the recipient.
	 * @param recipientStreet Street (and street number) of the recipient.
	 */
	public void setRecipientStreet(String recipientStreet) {
		this.recipientStreet = recipientStreet;
	}

	/**
	 * Returns the phone number of the recipient.
	 * @return The phone number of the recipient.
	 */
	public String getRecipientPhone() {
		return recipientPhone;
	}

	/**
	 * Defines the phone number of the recipient.
	 * @param recipientPhone Phone number of the recipient.
	 */
	public void setRecipientPhone(String recipientPhone) {
		this.recipientPhone = recipientPhone;
	}

	/**
	 * Returns a reference number for the bundle.
	 * @return A reference number for the bundle.
	 */
	public String getReferenceNumber() {
		return referenceNumber;
	}

	/**
	 * Defines a reference number for the bundle.
	 * @param referenceNumber Reference number.
	 */
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	/**
	 * Returns the sending number.
	 * @return The sending number.
	 */
	public String getSendingNumber() {
		return sendingNumber;
	}

	/**
	 * Defines the sending number.
	 * @param sendingNumber Shipment number.
	 */
	public void setSendingNumber(String sendingNumber) {
		this.sendingNumber = sendingNumber;
	}

	/**
	 * Returns a human readable amount to be shown on the form.
	 * @return A human readable amount to be shown on the form.
	 */
	public String getAmountText() {
		return amountText;
	}

	/**
	 * Defines a human readable amount to be shown on the form.
	 * @param amountText Amount.
	 */
	public void setAmountText(String amountText) {
		this.amountText = amountText;
	}

	/**
	 * Returns the footer text.
	 * @return The footer text.
	 */
	public String getFooter() {
		return footer;
	}

	/**
	 * Defines the footer text.
	 * @param footer Footer text.
	 */
	public void setFooter(String footer) {
		this.footer = footer;
	}

	/**
	 * Returns the header note.
	 * @return The header note.
	 */
	public String getHeaderNote() {
		return headerNote;
	}

	/**
	 * Defines the header note.
	 * @param headerNote  Header note.
	 */
	public void setHeaderNote(String headerNote) {
		this.headerNote = headerNote;
	}

	/**
	 * Returns true, if the shipment is prepaid.
	 * @return <code>true</code>, if the shipment is prepaid.
	 */
	public boolean isPrepaid() {
		return prepaid;
	}

	/**
	 * Defines whether the shipment is prepaid.
	 * @param prepaid <code>true</code> for prepaid.
	 */
	public void setPrepaid(boolean prepaid) {
		this.prepaid = prepaid;
	}

	/**
	 * Returns the title to be shown on the form.
	 * @return The title to be shown on the form.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Defines the title to be shown on the form.
	 * @param title Title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Determines whether the shipment will be delivered as a sachet.
	 * @return <code>true</code> for sachet.
	 */
	public boolean isSachet() {
		return sachet;
	}

	/**
	 * Defines whether the shipment will be delivered as a sachet.
	 * @param sachet <code>true</code> for sachet.
	 */
	public void setSachet(boolean sachet) {
		this.sachet = sachet;
	}

	/**
	 * Returns the items that should be shown on the form.
	 * @return The items that should be shown on the form.
	 */
	public List<SlipItem> getItems() {
		// The stored list is returned through CollectionUtils.copy, the same helper setItems uses
		// on the way in.
		return CollectionUtils.copy(items);
	}

	/**
	 * Defines the items that should be shown on the form.
	 * @param items Items.
	 */
	public void setItems(List<SlipItem> items) {
		this.items = CollectionUtils.copy(items);
	}

	/**
	 * Returns the remarks flag.
	 * @return The remarks flag.
	 */
	public boolean hasRemarks() {
		return hasRemarks;
	}

	/**
	 * Defines the remarks flag.
	 *
	 * @param hasRemarks The remarks flag.
	 */
	public void setRemarks(boolean hasRemarks) {
		// The setter is named setRemarks while the getter is hasRemarks. BundleSlipForm sets this
		// flag from its read-only state.
		this.hasRemarks = hasRemarks;
	}
}
