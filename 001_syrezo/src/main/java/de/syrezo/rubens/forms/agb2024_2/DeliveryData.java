/*
 * Holds the data of one delivery form as a mutable bean: parties as Person objects, free-text
 * strings, two dates, eight Money amounts and two lists of Parcel rows, each reached through a
 * getter and setter pair. Nothing is validated or derived. Every field starts as null, and
 * Parcel.quantity as 0, until a setter runs, so readers must allow for unset values. Dates and
 * lists pass through DateUtils.copy or CollectionUtils.copy on the way in and on the way out.
 * Strings, Person, Money and Mass values are stored and returned as the same references.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.date.DateUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.Person;

import java.util.Date;
import java.util.List;

public class DeliveryData {

	/**
	 * One row of the items or extraItems lists: a title, a count and four measured values, three
	 * as Money and one as Mass, all with plain accessors and no checks.
	 */
	public static class Parcel {
		private String title;
		private Money serviceLevel;
		/**
		 * Primitive, so an unset parcel reports 0 rather than null; negative values are accepted
		 * as given.
		 */
		private int quantity;
		private Money note;
		private Mass pieceType;
		private Money variant;

		public String getTitle() {
			return title;
		}

		public void setTitle(final String title) {
			this.title = title;
		}

		public Money getServiceLevel() {
			return serviceLevel;
		}

		public void setServiceLevel(final Money serviceLevel) {
			this.serviceLevel = serviceLevel;
		}

		public int getQuantity() {
			return quantity;
		}

		public void setQuantity(final int quantity) {
			this.quantity = quantity;
		}

		public Money getNote() {
			return note;
		}

		public void setNote(final Money note) {
			this.note = note;
		}

		public Mass getPieceType() {
			return pieceType;
		}

		public void setPieceType(final Mass pieceType) {
			this.pieceType = pieceType;
		}

		public Money getVariant() {
			return variant;
		}

		public void setVariant(final Money variant) {
			this.variant = variant;
		}
	}

	/**
	 * Kept by reference: setters store the given Person and getters return that same object.
	 */
	private Person origin;
	private String orderNumber;
	private Person destination;

	private Person sender;
	private Person recipient;

	/**
	 * Read and written only through DateUtils.copy in getShipDate and setShipDate; keep that
	 * pairing when touching these accessors, as deliveryDate does too.
	 */
	private Date shipDate;

	private String senderName;
	private Date deliveryDate;
	private String senderAddress;
	private String recipientAddress;
	private String reference;
	private String note;

	/**
	 * code1 to code8 are eight independent Money slots; unlike the dates and lists they are
	 * assigned and returned directly, with no copy step.
	 */
	private Money code1;

	private Money code2;

	private Money code3;

	private Money code4;

	private Money code5;

	private Money code6;

	private Money code7;

	private Money code8;

	/**
	 * Both lists go through CollectionUtils.copy in the getter and the setter; to change the
	 * stored rows, build a list and pass it to setItems or setExtraItems rather than relying on
	 * edits to a list a getter returned.
	 */
	private List<Parcel> items;
	private List<Parcel> extraItems;

	public Person getOrigin() {
		return origin;
	}

	public void setOrigin(final Person origin) {
		this.origin = origin;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Person getDestination() {
		return destination;
	}

	public void setDestination(final Person destination) {
		this.destination = destination;
	}

	public Person getSender() {
		return sender;
	}

	public void setSender(final Person sender) {
		this.sender = sender;
	}

	public Person getRecipient() {
		return recipient;
	}

	public void setRecipient(final Person recipient) {
		this.recipient = recipient;
	}

	public Date getShipDate() {
		// Returns the result of DateUtils.copy on the stored date, matching the copy taken in the
		// setter.
		return DateUtils.copy(this.shipDate);
	}

	public void setShipDate(final Date date) {
		this.shipDate = DateUtils.copy(date);
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(final String senderName) {
		this.senderName = senderName;
	}

	public Date getDeliveryDate() {
		return DateUtils.copy(this.deliveryDate);
	}

	public void setDeliveryDate(final Date date) {
		this.deliveryDate = DateUtils.copy(date);
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(final String senderAddress) {
		this.senderAddress = senderAddress;
	}

	public String getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(final String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(final String reference) {
		this.reference = reference;
	}

	public String getNote() {
		return note;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public Money getCode1() {
		return code1;
	}

	public void setCode1(final Money code1) {
		this.code1 = code1;
	}

	public Money getCode2() {
		return code2;
	}

	public void setCode2(final Money code2) {
		this.code2 = code2;
	}

	public Money getCode3() {
		return code3;
	}

	public void setCode3(final Money code3) {
		this.code3 = code3;
	}

	public Money getCode4() {
		return code4;
	}

	public void setCode4(final Money code4) {
		this.code4 = code4;
	}

	public Money getCode5() {
		return code5;
	}

	public void setCode5(final Money code5) {
		this.code5 = code5;
	}

	public Money getCode6() {
		return code6;
	}

	public void setCode6(final Money code6) {
		this.code6 = code6;
	}

	public Money getCode7() {
		return code7;
	}

	public void setCode7(final Money code7) {
		this.code7 = code7;
	}

	public Money getCode8() {
		return code8;
	}

	public void setCode8(final Money code8) {
		this.code8 = code8;
	}

	public List<Parcel> getItems() {
		return CollectionUtils.copy(this.items);
	}

	public void setItems(final List<Parcel> list) {
		this.items = CollectionUtils.copy(list);
	}

	public List<Parcel> getExtraItems() {
		return CollectionUtils.copy(this.extraItems);
	}

	public void setExtraItems(final List<Parcel> list) {
		this.extraItems = CollectionUtils.copy(list);
	}
}
