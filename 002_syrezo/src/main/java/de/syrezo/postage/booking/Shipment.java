package de.syrezo.postage.booking;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Destinations;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;

/**
 * A booked item as the postage checks see it: the count of one product and delivery size with its
 * sender and fee settlement number, plus the single fee found for it; the title labels its
 * messages.
 */
public class Shipment extends BookingItem {

	private Money price;

	public Shipment() {
	}

	public Shipment(ProductType product, ShipmentFormat format) {
		super(product, format);
	}

	/**
	 * The delivery size (format) of the pieces.
	 */
	public ShipmentFormat getDeliveryMode() {
		return getFormat();
	}

	public Address getSenderAddress() {
		return getSender();
	}

	/**
	 * The fee settlement number the pieces are charged to.
	 */
	public String getAccountingNumber() {
		return getSettlementNumber();
	}

	/**
	 * The single fee of one piece; null while none could be found.
	 */
	public Money getPrice() {
		return price;
	}

	public void setPrice(Money price) {
		this.price = price;
	}

	/**
	 * The fee of all pieces: the single fee times the count; null while no fee is found, and an
	 * unpriced or varying fee stays as it is.
	 */
	public Money getTotalPrice() {
		if (price == null || price.isInvalid()) {
			return price;
		}
		return price.multiply(getCount());
	}

	/**
	 * The label shown before the messages of this shipment; the size's label when none is set.
	 */
	@Override
	public String getLabel() {
		if (getTitle() == null && getFormat() != null) {
			return getFormat().getLabel(getProduct());
		}
		return getTitle();
	}

	public ItemDimensions getItemDimensions() {
		return getParcel();
	}

	public void setItemDimensions(ItemDimensions itemDimensions) {
		setParcel(itemDimensions);
	}

	/**
	 * The destinations of the shipping plan; null while no plan is set.
	 */
	public Destinations getDestinations() {
		return getAssignment() == null ? null : getAssignment().getDestinations();
	}
}
