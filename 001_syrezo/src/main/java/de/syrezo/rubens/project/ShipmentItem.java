/*
 * Holds the quantities of a shipment item in one of two modes. When a Menge array is set the item
 * is computed: total, shipments and weight are sums over its non-null entries and the setters
 * throw. Without the array the stored fields are returned and the setters change them and fire
 * property changes. The item also holds a shipping schedule, two flags and a weakly held spec key,
 * and can be read from a ValueReader or copied from another item.
 */
package de.syrezo.rubens.project;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.quantity.Mass;

import java.lang.ref.WeakReference;

public class ShipmentItem extends ItemBase implements Adjustable {
	public static final String WEIGHT_KEY = "gewichtmenge";
	private int total;
	protected int shipments;
	protected Mass weight = Mass.ZERO;
	private Destinations shippingSchedule;
	/**
	 * Held weakly, so getKey may return null once the spec is no longer referenced elsewhere.
	 */
	private WeakReference<MengeSpec> key = new WeakReference<>(null);

	protected Menge[] quantities;
	private boolean fixedQuantity;
	private boolean quantityFromPackage;

	public ShipmentItem() {
		this((MengeSpec) null);
	}

	public ShipmentItem(MengeSpec k) {
		this.key = new WeakReference<>(k);
	}

	/**
	 * The copy gets no Menge array, so it is always in stored mode, and its key stays the empty
	 * reference from the field initialiser; the schedule is rebuilt through the Destinations
	 * constructor.
	 */
	public ShipmentItem(ShipmentItem delegate) {
		this.shipments = delegate.shipments;
		this.total = delegate.total;
		this.weight = delegate.weight;
		this.shippingSchedule = delegate.shippingSchedule != null ? new Destinations(delegate.shippingSchedule) : null;
		this.fixedQuantity = delegate.fixedQuantity;
		this.quantityFromPackage = delegate.quantityFromPackage;
	}

	public ShipmentItem(Menge[] quantities) {
		this.quantities = quantities;
	}

	public void setTotal(int total) {
		ensureNotComputed();

		int old = this.total;
		this.total = total;
		firePropertyChange("gesamt", old, total);
	}

	@Override
	public int getGesamt() {
		if (isComputed()) {
			int toReturn = 0;
			// Null slots in the array are skipped. Example: entries with totals 3, null and 4 give
			// 7.
			for (Menge each : this.quantities) {
				if (each != null) {
					toReturn += each.getGesamt();
				}
			}
			return toReturn;
		} else {
			return total;
		}
	}

	@Override
	public boolean isComputed() {
		return quantities != null;
	}

	/**
	 * Guards every setter of the stored values, because in computed mode those values come from
	 * the Menge array and cannot be set.
	 */
	protected void ensureNotComputed() {
		if (isComputed()) {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public int getSendungen() {
		if (isComputed()) {
			int toReturn = 0;
			for (Menge each : this.quantities) {
				if (each != null) {
					toReturn += each.getSendungen();
				}
			}
			return toReturn;
		} else {
			return shipments;
		}
	}

	/**
	 * The writable side of the "sendungen" property.
	 */
	public void setSendungen(int sendungen) {
		setShipments(sendungen);
	}

	public void setShipments(int shipments) {
		ensureNotComputed();

		// The total is captured before the change so the dependent event carries both the old and
		// the new value.
		int oldTotal = getGesamt();
		int old = this.shipments;
		this.shipments = shipments;

		firePropertyChange("sendungen", old, shipments);
		fireDependentPropertyChange("gesamt", oldTotal, getGesamt());
	}

	@Override
	public Mass getGewicht() {
		Mass toReturn = Mass.ZERO;
		if (isComputed()) {
			for (Menge each : this.quantities) {
				if (each != null) {
					toReturn = toReturn.add(each.getGewicht());
				}

			}
		} else {
			toReturn = weight;
		}
		return toReturn;
	}

	public static final String SHIPPING_SCHEDULE_KEY = "shippingSchedule";

	public void setWeight(Mass weight) {
		ensureNotComputed();

		Mass old = this.weight;
		this.weight = weight;
		firePropertyChange(WEIGHT_KEY, old, weight);
	}

	@Override
	public Adjustable readFrom(ValueReader r) throws ReadException {
		// Fields are set directly without firing events; weight and the fixed quantity flag are
		// not read here.
		total = r.read(total, "gesamt");
		shipments = r.read(shipments, "sendungen");
		shippingSchedule = r.read(shippingSchedule, "versandplan", Destinations.class);
		quantityFromPackage = r.read(quantityFromPackage, "menge-aus-gebinde");
		return this;
	}

	@Override
	public MengeSpec getKey() {
		return key.get();
	}

	public Destinations getShippingSchedule() {
		return shippingSchedule;
	}

	public void setShippingSchedule(Destinations shippingSchedule) {
		Destinations old = this.shippingSchedule;
		this.shippingSchedule = shippingSchedule;
		firePropertyChange(SHIPPING_SCHEDULE_KEY, old, shippingSchedule);
	}

	/** The shipping schedule: the destinations the shipments go to. */
	public Destinations getDestinations() {
		return getShippingSchedule();
	}

	/**
	 * The count the order may not fall below: the shipments of a fixed quantity, otherwise none.
	 */
	public int getMinCount() {
		// Example: a fixed quantity with 5 shipments gives 5; without the flag the result is 0.
		return fixedQuantity ? getSendungen() : 0;
	}

	public boolean isFixedQuantity() {
		return fixedQuantity;
	}

	public void setFixedQuantity(boolean fixedQuantity) {
		this.fixedQuantity = fixedQuantity;
	}

	/**
	 * The schedule and shipment changes are published; the two flags are set without firing
	 * events. Subclasses add their own counts.
	 */
	public void copyFrom(ShipmentItem delegate) {
		setShippingSchedule(delegate.getShippingSchedule() != null ? new Destinations(delegate.getShippingSchedule()) : null);
		// Throws UnsupportedOperationException when this item is computed, so copyFrom is only
		// usable on items in stored mode.
		setShipments(delegate.getSendungen());
		setFixedQuantity(delegate.isFixedQuantity());
		setQuantityFromPackage(delegate.quantityFromPackage);
	}

	public boolean isQuantityFromPackage() {
		return quantityFromPackage;
	}

	public void setQuantityFromPackage(boolean quantityFromPackage) {
		this.quantityFromPackage = quantityFromPackage;
	}
}
