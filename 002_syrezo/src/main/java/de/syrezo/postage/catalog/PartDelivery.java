package de.syrezo.postage.catalog;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.app.booking.delivery.model.PartDeliveryDetails;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.StackabilityType;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Teileinlieferung: Einlieferung/Abholung, Freimachung und Gebinde eines Teils des Auftrags.
 */
public class PartDelivery extends ObservableBean implements ConfigResult, Comparable<PartDelivery> {

	/** Property to listen for a changing name. */
	public static final String NAME = "name";
	/** Property to listen for a changing index. */
	public static final String INDEX = "index";
	/** Property to listen for a changing last partial delivery flag. */
	public static final String LAST_PART_DELIVERY = "letzteTeileinlieferung";

	/** A delivery without a list position yet; getName leaves out the bracketed number. */
	private static final int NO_INDEX = -1;

	private String name;
	private int index = NO_INDEX;
	private boolean lastPartDelivery;
	private PostOrder postOrder = new PostOrder();
	private PartDeliveryDetails details = new PartDeliveryDetails();
	private LoadPlan shipments = new LoadPlan();
	private OrderIdentifier orderIdentifier;
	/** Each new delivery gets a fresh id; reading replaces it with the stored one. */
	private String id = UUID.randomUUID().toString();

	/**
	 * The name for the UI, e.g. "Nord [3] (S)"; an empty name gives "Teileinlieferung [1]".
	 */
	public String getName() {
		String result = StringUtils.isEmpty(name) ? "Teileinlieferung" : name;
		if (index != NO_INDEX) {
			result = MessageFormat.format("{0} [{1}]", result, Integer.valueOf(index + 1));
		}
		if (lastPartDelivery) {
			result = result + " (S)";
		}
		return result;
	}

	public void setName(String name) {
		String old = this.name;
		this.name = name;
		firePropertyChange(NAME, old, name);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		int old = this.index;
		this.index = index;
		firePropertyChange(INDEX, old, index);
	}

	public boolean isLastPartDelivery() {
		return lastPartDelivery;
	}

	public void setLastPartDelivery(boolean lastPartDelivery) {
		boolean old = this.lastPartDelivery;
		this.lastPartDelivery = lastPartDelivery;
		firePropertyChange(LAST_PART_DELIVERY, old, lastPartDelivery);
	}

	/**
	 * Einlieferung bzw. Abholung dieser Teileinlieferung.
	 */
	public PostOrder getPostOrder() {
		return postOrder;
	}

	/**
	 * Freimachung dieser Teileinlieferung.
	 */
	public PartDeliveryDetails getDetails() {
		return details;
	}

	/**
	 * Die Gebinde dieser Teileinlieferung.
	 */
	public LoadPlan getShipments() {
		return shipments;
	}

	/**
	 * Starts this delivery with a new, empty bundle plan on the delivery's event bus.
	 */
	public void createPackaging() {
		shipments = new LoadPlan();
		shipments.setEventBus(getEventBus());
	}

	/** The bundles under the name the surcharge calculation knows them by. */
	public LoadPlan getLoadCarriers() {
		return getShipments();
	}

	/**
	 * The bundles keyed by their destination; a later bundle for the same destination is not
	 * listed.
	 */
	public Map<Region, Shipment> getShipmentsByDestination() {
		Map<Region, Shipment> result = new LinkedHashMap<Region, Shipment>();
		if (shipments != null) {
			for (Shipment shipment : shipments) {
				result.putIfAbsent(shipment.getDestination(), shipment);
			}
		}
		return result;
	}

	/**
	 * Stackable when all its bundles are, partly stackable when some are; without bundles
	 * NICHT_STAPELBAR.
	 */
	public StackabilityType getStackability() {
		Set<StackabilityType> types = EnumSet.noneOf(StackabilityType.class);
		if (shipments != null) {
			for (Shipment shipment : shipments) {
				types.add(shipment.getStackability());
			}
		}
		if (types.contains(StackabilityType.TEILWEISE_STAPELBAR)
				|| (types.contains(StackabilityType.STAPELBAR) && types.contains(StackabilityType.NICHT_STAPELBAR))) {
			return StackabilityType.TEILWEISE_STAPELBAR;
		}
		return types.contains(StackabilityType.STAPELBAR) ? StackabilityType.STAPELBAR : StackabilityType.NICHT_STAPELBAR;
	}

	public OrderIdentifier getOrderIdentifier() {
		return orderIdentifier;
	}

	/**
	 * Editable until the partial delivery has been transferred and holds an order identifier.
	 */
	public boolean isEditable() {
		return orderIdentifier == null;
	}

	public void setOrderIdentifier(OrderIdentifier orderIdentifier) {
		this.orderIdentifier = orderIdentifier;
	}

	/**
	 * Makes this a new delivery: it gets a fresh id, as every new delivery does.
	 */
	public void reset() {
		id = UUID.randomUUID().toString();
	}

	/**
	 * Tells the listeners that the delivery changed as a whole (for example after its order
	 * identifier was cleared), so views read it again.
	 */
	public void refresh() {
		firePropertyChange(NAME, null, name);
	}

	public String getId() {
		return id;
	}

	/**
	 * Same post order, name and order identifier; index, franking and bundles are not compared.
	 * Two nulls are the same.
	 */
	public static boolean isSame(PartDelivery d1, PartDelivery d2) {
		if (d1 == d2) {
			return true;
		}
		if (d1 == null || d2 == null) {
			return false;
		}
		if (!PostOrder.isSameOrder(d1.postOrder, d2.postOrder)) {
			return false;
		}
		if (d1.name == null ? d2.name != null : !d1.name.equals(d2.name)) {
			return false;
		}
		return d1.orderIdentifier == null ? d2.orderIdentifier == null : d1.orderIdentifier.equals(d2.orderIdentifier);
	}

	/**
	 * Orders by the actual date of the post order (pickup date for a pickup, else the delivery
	 * date); deliveries without a date come last.
	 */
	@Override
	public int compareTo(PartDelivery other) {
		Date one = postOrder.getActualDate();
		Date two = other.postOrder.getActualDate();
		if (one == null || two == null) {
			return one == two ? 0 : (one == null ? 1 : -1);
		}
		return one.compareTo(two);
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		postOrder.setEventBus(eventBus);
		details.setEventBus(eventBus);
		if (shipments != null) {
			shipments.setEventBus(eventBus);
		}
	}

	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		id = reader.read(id, "id");
		name = reader.read(name, "name");
		lastPartDelivery = reader.read(lastPartDelivery, "letzteTeileinlieferung");
		postOrder = reader.read(postOrder, "einlieferung", PostOrder.class);
		details = reader.read(details, "freimachung", PartDeliveryDetails.class);
		shipments = reader.read(shipments, "gebindeliste", LoadPlan.class);
		orderIdentifier = reader.read(orderIdentifier, "auftragsnummer", OrderIdentifier.class);
		return this;
	}

	@Override
	public String toString() {
		return getName();
	}
}
