package de.syrezo.postage.booking;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Destinations;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.customer.Address;

import java.util.EnumSet;

/**
 * One booked item of a postage list: a count of letters of one product and size, optionally with
 * the franking they carry and a shipping plan (the assignment of the count to destinations).
 */
public class BookingItem extends ObservableBean {

	public static final String COUNT = "count";

	private ProductType product;
	private ShipmentFormat format;
	private Franking franking;
	private int count;
	private Position assignment;
	private Address sender;
	private String settlementNumber;
	private String title;
	private ItemDimensions parcel = ItemDimensions.ZERO;
	private final EnumSet<ProductVariant> options = EnumSet.noneOf(ProductVariant.class);
	private final EnumSet<ProductOption> features = EnumSet.noneOf(ProductOption.class);

	public BookingItem() {
	}

	public BookingItem(ProductType product, ShipmentFormat format) {
		this.product = product;
		this.format = format;
	}

	public ProductType getProduct() {
		return product;
	}

	public void setProduct(ProductType product) {
		this.product = product;
	}

	public ShipmentFormat getFormat() {
		return format;
	}

	public void setDeliveryMode(ShipmentFormat format) {
		this.format = format;
	}

	public Franking getFranking() {
		return franking;
	}

	public void setFranking(Franking franking) {
		this.franking = franking;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		int old = this.count;
		this.count = count;
		firePropertyChange(COUNT, old, count);
	}

	/**
	 * Same as {@link #getCount()}; the infopost entries call the count their quantity.
	 */
	public int getQuantity() {
		return getCount();
	}

	/**
	 * Returns this item, so an edit can be handed on in one expression.
	 */
	public BookingItem setQuantity(int quantity) {
		setCount(quantity);
		return this;
	}

	/**
	 * The title of the entry as shown in the lists, e.g. "Einlieferung 2".
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return title;
	}

	/**
	 * The dimensions and weight of one piece.
	 */
	public ItemDimensions getParcel() {
		return parcel;
	}

	/**
	 * Returns this item, so an edit can be handed on in one expression.
	 */
	public BookingItem setParcel(ItemDimensions parcel) {
		this.parcel = parcel;
		return this;
	}

	public boolean hasOption(ProductVariant option) {
		return options.contains(option);
	}

	public void addOption(ProductVariant option) {
		options.add(option);
	}

	public void removeOption(ProductVariant option) {
		options.remove(option);
	}

	public boolean hasFeature(ProductOption feature) {
		return features.contains(feature);
	}

	public void addFeature(ProductOption feature) {
		features.add(feature);
	}

	public void removeFeature(ProductOption feature) {
		features.remove(feature);
	}

	/**
	 * The sender of the letters of this item; null when the item is not booked per sender.
	 */
	public Address getSender() {
		return sender;
	}

	public void setSender(Address sender) {
		this.sender = sender;
	}

	/**
	 * The fee settlement number the sender's letters are charged to.
	 */
	public String getSettlementNumber() {
		return settlementNumber;
	}

	public void setSettlementNumber(String settlementNumber) {
		this.settlementNumber = settlementNumber;
	}

	/**
	 * The shipping plan of the item; null until destinations are set.
	 */
	public Position getAssignment() {
		return assignment;
	}

	/**
	 * Sets the shipping plan; the assignment's count follows the copies of the plan.
	 */
	public void setDestinations(Destinations destinations) {
		if (assignment == null) {
			assignment = new Position();
			assignment.setProduct(product);
		}
		assignment.setDestinations(destinations);
		assignment.setCount(destinations == null ? 0 : destinations.getCount());
	}
}
