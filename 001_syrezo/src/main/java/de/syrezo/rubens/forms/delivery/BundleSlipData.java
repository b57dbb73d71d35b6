/*
 * Holds the values for one delivery slip as plain mutable properties: four Person labels,
 * recipient and customer strings, two dates, eight Money-typed text fields and two lists of
 * BundleLine rows. Every field starts as null (or 0 for copies) and is filled only through
 * setters; nothing validates fields or links them to each other. Dates pass through
 * DateUtils.copyOf and lists through CollectionUtils.copyList on both set and get, so getters
 * return the helper's result rather than the field itself.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.Person;

import java.util.Date;
import java.util.List;

/**
 * Data for a delivery form with labels, texts and item lines.
 * 
 */
public class BundleSlipData {

	/** the information for the slip header */
	private Person headerLabel;

	/**
	 * Stored as given with no trimming or null check, so an unset name reads back as null.
	 */
	private String customerName;

	/** the information for the slip footer */
	private Person footerLabel;

	/** the information for the left label in the body */
	private Person labelLeft;

	/** the information for the right label in the body */
	private Person labelRight;

	/**
	 * Read and written only through DateUtils.copyOf in the accessors below; route any new
	 * accessor through the same helper so the field is not handed out directly.
	 */
	private Date dispatchDate;

	/**
	 * Free text; no format or uniqueness is enforced here.
	 */
	private String serialNumber;

	private Date deliveryDate;

	private String remark;

	private String recipientName;

	private String recipientStreet;

	private String recipientCity;

	/**
	 * This and the following seven text fields are declared as Money, not String, so their setters
	 * accept only Money values; each stays null until set.
	 */
	private Money textTitle;

	private Money textAddress;

	private Money textNote;

	private Money textInfo;

	private Money textDelivery;

	private Money textStorage;

	private Money textFooter;

	private Money textExtra;

	/** the item lines on the slip */
	private List<BundleLine> items;

	/** the additional item lines on the slip */
	private List<BundleLine> extraItems;

	/*
	 * ORDER DETAIL CLASSES
	 */

	/**
	 * Class holding the information for a single item line
	 */
	public static class BundleLine {
		/**
		 * Line label; null until setCaption is called.
		 */
		private String caption;

		private Money amountText;

		/**
		 * Primitive, so an unset line reports 0 copies; setCopies accepts any int, including zero
		 * and negatives.
		 */
		private int copies;

		private Money noteText;

		/**
		 * Declared as Mass; stored and returned unchanged.
		 */
		private Mass barcode;

		private Money extraText;

		public String getCaption() {
			return caption;
		}

		public void setCaption(String caption) {
			this.caption = caption;
		}

		public Money getAmountText() {
			return amountText;
		}

		public void setAmountText(Money amountText) {
			this.amountText = amountText;
		}

		public int getCopies() {
			return copies;
		}

		public void setCopies(int copies) {
			// No check against the caption or the other line fields; the value is stored as given.
			this.copies = copies;
		}

		public Money getNoteText() {
			return noteText;
		}

		public void setNoteText(Money noteText) {
			this.noteText = noteText;
		}

		public Mass getBarcode() {
			return barcode;
		}

		public void setBarcode(Mass barcode) {
			this.barcode = barcode;
		}

		public Money getExtraText() {
			return extraText;
		}

		public void setExtraText(Money extraText) {
			this.extraText = extraText;
		}
	}

	/*
	 * accessors
	 */

	public Person getHeaderLabel() {
		return headerLabel;
	}

	public void setHeaderLabel(Person headerLabel) {
		this.headerLabel = headerLabel;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Person getFooterLabel() {
		return footerLabel;
	}

	public void setFooterLabel(Person footerLabel) {
		this.footerLabel = footerLabel;
	}

	public Person getLabelLeft() {
		return labelLeft;
	}

	public void setLabelLeft(Person labelLeft) {
		this.labelLeft = labelLeft;
	}

	public Person getLabelRight() {
		return labelRight;
	}

	public void setLabelRight(Person labelRight) {
		this.labelRight = labelRight;
	}

	public Date getDispatchDate() {
		// Returns the result of DateUtils.copyOf, not the field, so both null and non-null dates
		// go through the helper.
		return DateUtils.copyOf(dispatchDate);
	}

	public void setDispatchDate(Date dispatchDate) {
		this.dispatchDate = DateUtils.copyOf(dispatchDate);
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Date getDeliveryDate() {
		return DateUtils.copyOf(deliveryDate);
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = DateUtils.copyOf(deliveryDate);
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public Money getTextTitle() {
		return textTitle;
	}

	public void setTextTitle(Money textTitle) {
		this.textTitle = textTitle;
	}

	public Money getTextAddress() {
		return textAddress;
	}

	public void setTextAddress(Money textAddress) {
		this.textAddress = textAddress;
	}

	public Money getTextNote() {
		return textNote;
	}

	public void setTextNote(Money textNote) {
		this.textNote = textNote;
	}

	public Money getTextInfo() {
		return textInfo;
	}

	public void setTextInfo(Money textInfo) {
		this.textInfo = textInfo;
	}

	public Money getTextDelivery() {
		return textDelivery;
	}

	public void setTextDelivery(Money textDelivery) {
		this.textDelivery = textDelivery;
	}

	public Money getTextStorage() {
		return textStorage;
	}

	public void setTextStorage(Money textStorage) {
		this.textStorage = textStorage;
	}

	public Money getTextFooter() {
		return textFooter;
	}

	public void setTextFooter(Money textFooter) {
		this.textFooter = textFooter;
	}

	public Money getTextExtra() {
		return textExtra;
	}

	public void setTextExtra(Money textExtra) {
		this.textExtra = textExtra;
	}

	public List<BundleLine> getItems() {
		// Returns what CollectionUtils.copyList makes of the field rather than the field itself;
		// setItems uses the same helper on the way in.
		return CollectionUtils.copyList(items);
	}

	public void setItems(List<BundleLine> items) {
		this.items = CollectionUtils.copyList(items);
	}

	public List<BundleLine> getExtraItems() {
		return CollectionUtils.copyList(extraItems);
	}

	public void setExtraItems(List<BundleLine> extraItems) {
		// Same copy path as setItems, applied to the second list of lines; the two lists are set
		// and read independently.
		this.extraItems = CollectionUtils.copyList(extraItems);
	}

}
