package de.syrezo.postage.catalog;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.booking.Position;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Eine Sendungsvariante des Auftrags: Bezeichnung, Maße, Sendungsart und das Format je Produkt.
 * As a position its index is its slot in the shipment counts of the consignments (pallets,
 * containers) that carry it.
 */
public class Consignment extends Position implements ConfigResult, Comparable<Consignment> {

	public static final String FORMAT = "format";
	public static final String SHIPMENT_TYPE = "sendungsart";
	public static final String SIZE = "groesse";

	/** Each new variant gets a fresh id; reading replaces it with the stored one. */
	private String identifier = UUID.randomUUID().toString();

	private ShipmentType shipmentType;

	private Map<ProductType, ShipmentFormat> formats = new EnumMap<ProductType, ShipmentFormat>(ProductType.class);

	/** The shipments of the order management that this variant was booked as. */
	private List<OrderShipment> shipments = new ArrayList<OrderShipment>();

	public Consignment() {
		setDimensions(ItemDimensions.EMPTY);
	}

	/**
	 * The name for the UI; an unnamed variant is called "Variante" with its number.
	 */
	@Override
	public String getName() {
		String name = super.getName();
		return name != null && !name.isEmpty() ? name : "Variante " + (getIndex() + 1);
	}

	/**
	 * The description the user or the program gave the variant; empty while it has none.
	 */
	public String getDescription() {
		String name = super.getName();
		return name != null ? name : "";
	}

	public void setDescription(String description) {
		setName(description);
	}

	/**
	 * A change of the variant's dimensions is announced as "groesse".
	 */
	@Override
	public void setDimensions(ItemDimensions dimensions) {
		ItemDimensions old = getDimensions();
		super.setDimensions(dimensions);
		firePropertyChange(SIZE, old, dimensions);
	}

	public String getIdentifier() {
		return identifier;
	}

	public List<OrderShipment> getShipments() {
		return shipments;
	}

	public ShipmentType getShipmentType() {
		return shipmentType;
	}

	public void setShipmentType(ShipmentType shipmentType) {
		ShipmentType old = this.shipmentType;
		this.shipmentType = shipmentType;
		firePropertyChange(SHIPMENT_TYPE, old, shipmentType);
	}

	public ShipmentFormat getFormat(ProductType product) {
		return formats.get(product);
	}

	/**
	 * The product's ordinal is the event index, so listeners can tell which format changed.
	 */
	public void setFormat(ProductType product, ShipmentFormat format) {
		ShipmentFormat old = formats.put(product, format);
		fireIndexedPropertyChange(FORMAT, old, format, product.ordinal());
	}

	/**
	 * Variants are ordered by their position in the list.
	 */
	@Override
	public int compareTo(Consignment other) {
		return Integer.compare(getIndex(), other.getIndex());
	}

	/**
	 * The dimensions are stored in millimetres and grams.
	 */
	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		ItemDimensions size = getDimensions();
		String name = reader.read(super.getName(), "bezeichnung");
		identifier = reader.read(identifier, "uuid");
		Integer index = reader.read(getIndex(), "index");
		Double length = reader.read(size.getLength() != null ? size.getLength().inMillimeters().doubleValue() : null, "laenge");
		Double width = reader.read(size.getWidth() != null ? size.getWidth().inMillimeters().doubleValue() : null, "breite");
		Double thickness = reader.read(size.getThickness() != null ? size.getThickness().inMillimeters().doubleValue() : null, "dicke");
		Double weight = reader.read(size.getWeight() != null ? size.getWeight().inGrams().doubleValue() : null, "gewicht");
		shipmentType = reader.read(shipmentType, SHIPMENT_TYPE, ShipmentType.class);
		formats = reader.read(formats, "formate", ProductType.class, ShipmentFormat.class);
		shipments = reader.read(shipments, "shipments", OrderShipment.class);
		if (reader.isReading()) {
			setName(name);
			setIndex(index != null ? index.intValue() : 0);
			if (shipments == null) {
				shipments = new ArrayList<OrderShipment>();
			}
			if (formats == null) {
				formats = new EnumMap<ProductType, ShipmentFormat>(ProductType.class);
			}
			if (length != null && width != null && thickness != null && weight != null) {
				setDimensions(ItemDimensions.create(Length.ofMillimeters(length), Length.ofMillimeters(width), Length.ofMillimeters(thickness), Mass.ofGrams(weight), false));
			}
		}
		return this;
	}

	@Override
	public String toString() {
		return getName();
	}
}
