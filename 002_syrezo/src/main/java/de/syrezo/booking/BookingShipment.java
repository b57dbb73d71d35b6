/*
 * Holds one shipment of an order as an observable bean whose setters fire property change events
 * named by the public key constants. The attached delivery (PostOrder) is kept on the same event
 * bus as the shipment, whether it is attached before or after the bus is set. loadFrom hands each
 * field's current value and key to the ConfigValueReader and takes back the value it returns. The
 * id and the dimensions are rebuilt from those values only when the reader is reading.
 */
package de.syrezo.booking;

import de.syrezo.quantity.Length;
import de.syrezo.postage.booking.ShipmentEntry;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Eine Sendung des Auftrags: Stückzahl, Maße, Einlieferung, Ziele und Beilagen. Eine aus der
 * Auftragsverwaltung übernommene Sendung verweist auf deren Sendungsnummer; sie ist vollständig,
 * wenn die Teileinlieferungen ihre Stückzahl ganz abdecken.
 */
public class BookingShipment extends ObservableBean implements ConfigResult, Identifiable, ShipmentEntry {

	/**
	 * Used both as the event property name in setCount and as the stored key in loadFrom, so
	 * renaming it changes both.
	 */
	public static final String COUNT_KEY = "quantity";

	public static final String SIZE_KEY = "size";

	public static final String DELIVERY_KEY = "delivery";

	public static final String DESTINATIONS_KEY = "destinations";

	public static final String COMPLETE_KEY = "complete";

	/**
	 * A new shipment gets a random id, which loadFrom replaces only when a stored id exists, so
	 * the id is never null as Identifiable requires.
	 */
	private UUID id = UUID.randomUUID();

	private String name;

	private int count;

	/**
	 * Starts as EMPTY rather than null, so getGrossWeight and loadFrom can call the getters of
	 * size without checking for null first.
	 */
	private ItemDimensions size = ItemDimensions.EMPTY;

	private PostOrder postOrder;

	private Destinations destinations = new Destinations();

	/**
	 * The getter returns this list itself, so changes made through it fire no property change
	 * event.
	 */
	private List<EnclosureRef> enclosureRefs = new ArrayList<EnclosureRef>();

	/** Null for a shipment that was not taken from the order management. */
	private ShipmentRef shipmentRef;

	private boolean complete;

	@Override
	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		int old = this.count;
		this.count = count;
		firePropertyChange(COUNT_KEY, old, count);
	}

	public ItemDimensions getDimensions() {
		return size;
	}

	public void setDimensions(ItemDimensions size) {
		ItemDimensions old = this.size;
		this.size = size;
		firePropertyChange(SIZE_KEY, old, size);
	}

	/**
	 * The weight of one piece; zero while the dimensions carry no weight.
	 */
	public Mass getGrossWeight() {
		// getWeight delegates here, so a ShipmentEntry caller sees Mass.ZERO rather than null when
		// the dimensions carry no weight.
		return size.getWeight() != null ? size.getWeight() : Mass.ZERO;
	}

	@Override
	public Mass getWeight() {
		return getGrossWeight();
	}

	public PostOrder getPostOrder() {
		return postOrder;
	}

	/**
	 * Sets the shipment's delivery, replacing any earlier one.
	 */
	public void addPostOrder(PostOrder postOrder) {
		PostOrder old = this.postOrder;
		this.postOrder = postOrder;
		if (postOrder != null) {
			// The delivery joins the shipment's current bus, so its own events reach the same
			// listeners; with a null argument the delivery is just cleared.
			postOrder.setEventBus(getEventBus());
		}
		firePropertyChange(DELIVERY_KEY, old, postOrder);
	}

	public Destinations getDestinations() {
		return destinations;
	}

	public void setDestinations(Destinations destinations) {
		Destinations old = this.destinations;
		this.destinations = destinations;
		firePropertyChange(DESTINATIONS_KEY, old, destinations);
	}

	public List<EnclosureRef> getEnclosureRefs() {
		return enclosureRefs;
	}

	public ShipmentRef getShipmentRef() {
		return shipmentRef;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		boolean old = this.complete;
		this.complete = complete;
		firePropertyChange(COMPLETE_KEY, old, complete);
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		// Passes the new bus on, so a delivery attached before any bus was set still ends up on
		// it.
		if (postOrder != null) {
			postOrder.setEventBus(eventBus);
		}
	}

	/**
	 * The dimensions are stored in millimetres and grams; the enclosure references are resolved
	 * by the order after reading.
	 */
	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		// The id is read as text and only parsed after all other reads, inside the isReading
		// branch.
		String storedId = reader.read(id.toString(), "id");
		name = reader.read(name, "name");
		count = reader.read(count, COUNT_KEY);
		// Each measure is handed over in millimetres as a double, or null when unset; a length of
		// 210 mm goes out as 210.0.
		Double length = reader.read(size.getLength() != null ? size.getLength().inMillimeters().doubleValue() : null, "length");
		Double width = reader.read(size.getWidth() != null ? size.getWidth().inMillimeters().doubleValue() : null, "width");
		Double thickness = reader.read(size.getThickness() != null ? size.getThickness().inMillimeters().doubleValue() : null, "thickness");
		Double weight = reader.read(size.getWeight() != null ? size.getWeight().inGrams().doubleValue() : null, "weight");
		postOrder = reader.read(postOrder, DELIVERY_KEY, PostOrder.class);
		destinations = reader.read(destinations, DESTINATIONS_KEY, Destinations.class);
		enclosureRefs = reader.read(enclosureRefs, "inserts", EnclosureRef.class);
		shipmentRef = reader.read(shipmentRef, "original-shipment", ShipmentRef.class);
		// Outside reading mode the fields keep their values, so id and size are left untouched.
		if (reader.isReading()) {
			if (storedId != null) {
				id = UUID.fromString(storedId);
			}
			// All four values are needed; if, say, the weight is missing, the earlier size (EMPTY
			// for a new shipment) stays.
			if (length != null && width != null && thickness != null && weight != null) {
				size = ItemDimensions.create(Length.ofMillimeters(length), Length.ofMillimeters(width), Length.ofMillimeters(thickness), Mass.ofGrams(weight), false);
			}
		}
		return this;
	}

	/**
	 * Verweis auf die Sendung der Auftragsverwaltung, aus der diese Sendung übernommen wurde.
	 */
	public static class ShipmentRef implements ConfigResult {

		private BigDecimal number;

		public BigDecimal getNumber() {
			return number;
		}

		@Override
		public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
			// toPlainString keeps the number free of exponents: a value of 1E+3 is stored as 1000,
			// not as 1E+3.
			String value = reader.read(number != null ? number.toPlainString() : null, "number");
			if (reader.isReading()) {
				// A missing stored number leaves the reference without a number.
				number = value != null ? new BigDecimal(value) : null;
			}
			return this;
		}
	}
}
