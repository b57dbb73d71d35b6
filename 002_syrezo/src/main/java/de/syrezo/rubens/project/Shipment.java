/*
 * Groups the consignments bound for one destination region and keeps them in sorted order. It
 * publishes UnitAdded and UnitRemoved events with each unit's position. Destination, partial
 * delivery type and event bus are pushed down to every unit when they are set. Three count arrays
 * indexed by Position grow on demand. Besides reading itself from configuration, it can absorb
 * another shipment and derive an overall stackability and packaging form from its units.
 */
package de.syrezo.rubens.project;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.booking.Position;
import de.syrezo.rubens.core.DebugMode;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Shipment extends ObservableBean implements ConfigResult, Comparable, Iterable<Consignment> {
	/**
	 * Property names passed to firePropertyChange when the destination and the partial delivery
	 * type change.
	 */
	public static final String DESTINATION_KEY = "gebindeziel";
	public static final String SHIPMENT_PART_KEY = "teileinlieferung";
	private Region destination;
	private boolean consistent;
	private PartDelivery deliveryType;

	/**
	 * Each array is indexed by Position.getIndex(), and a null Position maps to slot 0. The arrays
	 * start empty and are grown by the ensure methods, so unset slots read as 0.
	 */
	private int[] shipmentCounts = {};
	private int[] lrCounts = {};
	private int[] plzCounts = {};

	/**
	 * Kept sorted by Consignment's natural order after every add and merge, so unit indexes and
	 * event indexes refer to sorted positions.
	 */
	private List<Consignment> units = new ArrayList<Consignment>();

	public Region getDestination() {
		return destination;
	}

	/**
	 * Every unit is retargeted before the event fires, so listeners already see consistent units.
	 */
	public void setDestination(final Region target) {
		Region old = this.destination;
		this.destination = target;
		for (Consignment unit : units) {
			unit.setTarget(target);
		}

		firePropertyChange(DESTINATION_KEY, old, target);
	}

	public boolean isConsistent() {
		return consistent;
	}

	public void setConsistent(final boolean valid) {
		this.consistent = valid;
	}

	public void setShipmentCount(final Position type, final int count) {
		int index = 0;
		if (null != type) {
			index = type.getIndex();
		}
		ensureShipmentCapacity(index);
		shipmentCounts[index] = count;
	}

	/**
	 * Sums the stated shipments of all units; if any unit has none stated, the stored count is
	 * returned instead. Example: units stating 3 and 4 give 7, but if the second states none the
	 * result is shipmentCounts[index]. With no units the loop never runs and the result is 0, not
	 * the stored count.
	 */
	public int getShipmentCount(final Position type) {

		int result = 0;
		for (Consignment unit : units) {
			if (unit.isShipmentsStated()) {
				result += unit.getShipmentsFor(type);
			} else {
				result = -1;
				break;
			}
		}
		// fall back to the stored count when any unit has no stated shipments
		if (result == -1) {
			int index = 0;
			if (null != type) {
				index = type.getIndex();
			}
			ensureShipmentCapacity(index);
			result = shipmentCounts[index];
		}
		return result;
	}

	/**
	 * Grows the array to exactly p+1, copies the old values and leaves the new slots at 0. The
	 * getters call this too, so reading an unset index returns 0 instead of throwing.
	 */
	private void ensureShipmentCapacity(final int p) {
		if (shipmentCounts.length <= p) {
			int[] ns = new int[p + 1];
			System.arraycopy(shipmentCounts, 0, ns, 0, shipmentCounts.length);
			shipmentCounts = ns;
		}
	}

	public void setLrCount(final Position type, final int count) {
		int index = 0;
		if (null != type) {
			index = type.getIndex();
		}
		ensureLrCapacity(index);
		lrCounts[index] = count;
	}

	public int getLrCount(final Position type) {
		int index = 0;
		if (null != type) {
			index = type.getIndex();
		}
		ensureLrCapacity(index);
		return lrCounts[index];
	}

	private void ensureLrCapacity(final int p) {
		if (lrCounts.length <= p) {
			int[] ns = new int[p + 1];
			System.arraycopy(lrCounts, 0, ns, 0, lrCounts.length);
			lrCounts = ns;
		}
	}

	public void setPlzCount(final Position type, final int count) {
		int index = 0;
		if (null != type) {
			index = type.getIndex();
		}
		ensurePlzCapacity(index);
		plzCounts[index] = count;
	}

	public int getPlzCount(final Position type) {
		int index = 0;
		if (null != type) {
			index = type.getIndex();
		}
		ensurePlzCapacity(index);
		return plzCounts[index];
	}

	private void ensurePlzCapacity(final int p) {
		if (plzCounts.length <= p) {
			int[] ns = new int[p + 1];
			System.arraycopy(plzCounts, 0, ns, 0, plzCounts.length);
			plzCounts = ns;
		}
	}

	/**
	 * True only if every unit has a positive shipment total; with no units it is true.
	 */
	public boolean allUnitsCounted() {
		boolean v = true;
		for (Consignment unit : units) {
			v &= unit.getShipmentsTotal() > 0;
		}
		return v;
	}

	public int unitCount() {
		return units.size();
	}

	public Consignment getUnit(final int n) {
		return units.get(n);
	}

	/**
	 * Finds all units matching the criteria defined by the arguments.
	 *
	 * @param product    The product to look for. All products are considered, if null.
	 * @param kind    The unit kind. All kinds are considered, if null.
	 * @return A list of units, matching the criteria defined by the arguments.
	 */
	public List<Consignment> findUnits(final ProductType product, final LoadCarrier kind) {
		List<Consignment> result = new ArrayList<Consignment>();
		for (Consignment unit : units) {
			if ((product == null || product.equals(unit.getProduct())) && (kind == null || kind.equals(unit.getKind()))) {
				result.add(unit);
			}
		}
		return result;
	}

	public List<Consignment> getPalletUnits() {
		return findUnits(null, LoadCarrier.PALETTE);
	}

	/**
	 * The unit takes this shipment's delivery type and bus before insertion. The reported index is
	 * its position after sorting; indexOf finds the first equal unit.
	 */
	public void addUnit(final Consignment unit) {
		unit.setPartialDelivery(getDeliveryType());
		unit.setEventBus(getEventBus());
		units.add(unit);
		Collections.sort(units);
		int n = units.indexOf(unit);
		publishEvent(new UnitAdded(this, unit, n));
	}

	public int indexOfUnit(final Object unit) {
		return units.indexOf(unit);
	}

	/**
	 * Removing from the end leaves earlier indexes unchanged, so each UnitRemoved event carries
	 * the index the unit held at that moment.
	 */
	public void removeAllUnits() {
		for (int p = units.size() - 1; p >= 0; p--) {
			removeUnit(units.get(p));
		}
	}

	public void removeUnit(final Consignment unit) {
		// The index is taken before removal. For a unit that is not present it is -1, and the
		// event is still published.
		int n = units.indexOf(unit);
		units.remove(unit);
		publishEvent(new UnitRemoved(this, unit, n));
	}

	public boolean containsUnit(final Consignment unit) {
		return units.contains(unit);
	}

	@Override
	public Iterator<Consignment> iterator() {
		return units.iterator();
	}

	public PartDelivery getDeliveryType() {
		return deliveryType;
	}

	/**
	 * The event fires before the units are updated, so listeners may see units that still hold the
	 * old delivery type.
	 */
	public void setDeliveryType(final PartDelivery delivery) {
		PartDelivery old = this.deliveryType;
		this.deliveryType = delivery;
		firePropertyChange(SHIPMENT_PART_KEY, old, delivery);
		for (Consignment u : units) {
			u.setPartialDelivery(delivery);
		}
	}

	@Override
	public void setEventBus(final EventBus b) {
		super.setEventBus(b);
		for (int i = 0; i < units.size(); i++) {
			units.get(i).setEventBus(b);
		}

	}

	/**
	 * Each call passes the current value along with its key. The unit list is replaced as read; it
	 * is not re-sorted, and neither the event bus nor the delivery type is pushed to the new
	 * units. No property change is fired.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ConfigResult read(final ConfigValueReader r) throws ReadException {

		this.destination = Region.fromString(r.readString((null != destination) ? destination.getName() : null, "ziel"));
		this.units = (List) r.readList(units, "gebinde", Consignment.class);

		shipmentCounts = r.readIntArray(shipmentCounts, "sendungen");
		lrCounts = r.readIntArray(lrCounts, "gebinde-lr");
		plzCounts = r.readIntArray(plzCounts, "gebinde-plz");

		return this;
	}

	/**
	 * Both shipments need a non-null destination; ordering follows the Region comparisons.
	 */
	public int compareDestination(final Shipment o) {
		return this.destination.compareTo(o.destination);
	}

	/**
	 * The choice format picks the wording from the unit count: 0 gives "keine Paletten", 1 gives
	 * "1 Palette", and 3 gives "3 Paletten". The consistency note is added only in debug mode.
	 */
	@Override
	public String toString() {
		String consist = "";
		if (DebugMode.isDebugEnabled()) {
			consist = isConsistent() ? " VP konsistent" : " VP nicht konsistent";
		}
		return MessageFormat.format("{0} ({1,choice,0#keine Paletten|1#1 Palette|1<{1} Paletten}{2})",
				destination.toString(),
				units.size(),
				consist);
	}

	/**
	 * Adds the other shipment's counts slot by slot and zeroes them in the source, then moves all
	 * its units over and re-sorts. Example: [2] merged with [1,5] gives [3,5] and leaves the other
	 * at [0,0]. Moved units keep their own bus and delivery type, and no events fire.
	 */
	public void mergeFrom(final Shipment o) {
		for (int n = 0; n < o.shipmentCounts.length
				|| n < o.lrCounts.length
				|| n < o.plzCounts.length; n++) {
			if (n < o.shipmentCounts.length) {
				ensureShipmentCapacity(n);
				shipmentCounts[n] += o.shipmentCounts[n];
				o.shipmentCounts[n] = 0;
			}
			if (n < o.lrCounts.length) {
				ensureLrCapacity(n);
				lrCounts[n] += o.lrCounts[n];
				o.lrCounts[n] = 0;
			}
			if (n < o.plzCounts.length) {
				ensurePlzCapacity(n);
				plzCounts[n] += o.plzCounts[n];
				o.plzCounts[n] = 0;
			}
		}

		Iterator<Consignment> it = o.units.iterator();
		while (it.hasNext()) {
			units.add(it.next());
			it.remove();
		}
		Collections.sort(units);
	}

	/**
	 * A null stackable flag counts as not stackable; with no units the result is NICHT_STAPELBAR.
	 */
	public StackabilityType getStackability() {
		int stackable = 0;
		int notStackable = 0;

		for (Consignment unit : units) {
			if ((null != unit.getStackable()) && (unit.getStackable())) {
				stackable++;
			} else {
				notStackable++;
			}
		}

		if (stackable > 0 && notStackable > 0) {
			return StackabilityType.TEILWEISE_STAPELBAR;
		}

		if (stackable > 0) {
			return StackabilityType.STAPELBAR;
		}

		return StackabilityType.NICHT_STAPELBAR;
	}

	/**
	 * Mixed or unknown forms, or containers and bundles together, give MISCHFORM. With no units
	 * the result is BUND. A null sorting would make EnumSet.add throw.
	 */
	public SortingType getPackageForm() {
		Set<SortingType> forms = EnumSet.noneOf(SortingType.class);

		for (Consignment unit : units) {
			forms.add(unit.getSorting());
		}

		if (forms.contains(SortingType.MISCHFORM) ||
				forms.contains(SortingType.UNBEKANNT) ||
				(forms.contains(SortingType.BEHAELTER) && forms
						.contains(SortingType.BUND))) {
			return SortingType.MISCHFORM;
		}

		if (forms.contains(SortingType.BEHAELTER)) {
			return SortingType.BEHAELTER;
		}

		return SortingType.BUND;
	}

	@Override
	public int compareTo(final Object o) {

		return compareDestination((Shipment) o);
	}

	/**
	 * Base for unit events; it carries the owning shipment, and the private constructor limits
	 * creation to this class.
	 */
	public static class ShipmentReference {
		private final Shipment owner;

		private ShipmentReference(final Shipment owner) {
			this.owner = owner;
		}

		public Shipment getOwner() {
			return this.owner;
		}
	}

	/**
	 * The index is the unit's sorted position: after insertion for an add, before removal for a
	 * remove.
	 */
	private static class UnitEvent extends ShipmentReference {

		private final Consignment unit;
		private final int index;

		protected UnitEvent(final Shipment owner, final Consignment unit, final int index) {
			super(owner);
			this.unit = unit;
			this.index = index;
		}

		public int getIndex() {
			return this.index;
		}

		public Consignment getUnit() {
			return this.unit;
		}
	}

	public static final class UnitAdded extends UnitEvent {
		private UnitAdded(final Shipment owner, final Consignment unit, final int index) {
			super(owner, unit, index);
		}
	}

	public static final class UnitRemoved extends UnitEvent {
		private UnitRemoved(final Shipment owner, final Consignment unit, final int index) {
			super(owner, unit, index);
		}
	}
}
