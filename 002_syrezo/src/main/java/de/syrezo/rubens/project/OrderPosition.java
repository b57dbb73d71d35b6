/*
 * Holds one order line's total, shipment count and weight in one of two modes. When a Menge array
 * is set, the getters add up its non-null entries and the setters for these values throw.
 * Otherwise the getters return the values stored by the setters or by read. Property changes are
 * fired for total, shipments, weight and shipping schedule, but not for the two flags.
 */
package de.syrezo.rubens.project;

import de.syrezo.booking.Destinations;
import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.quantity.Mass;

import java.lang.ref.WeakReference;

public class OrderPosition extends TotalTrackingBase implements
		ConfigResult {
	public static final String PROPERTY_WEIGHT = "gewichtmenge";
	public static final String PROPERTY_SHIPPING_SCHEDULE = "shippingSchedule";
	protected int shipments;
	private int total;
	protected Mass weight = Mass.ZERO;
	protected Menge[] quantities;
	private Destinations shippingSchedule;
	/**
	 * Held weakly, so getKey can return null once the settings object has been garbage collected.
	 */
	private WeakReference<MengeProvider.Settings> keyRef = new WeakReference<MengeProvider.Settings>(null);
	private boolean partial;
	private boolean quantityFromPackaging;

	public OrderPosition() {
		this((MengeProvider.Settings) null);
	}
	
	public OrderPosition(MengeProvider.Settings keyRef) {
		super();
		this.keyRef = new WeakReference<MengeProvider.Settings>(keyRef);
	}
	
	/**
	 * Copies the stored values and makes a new Destinations copy of the schedule. Quantities and
	 * the key are not copied, so the copy is never computed and its getKey returns null.
	 */
	public OrderPosition(OrderPosition positionEdit) {
		this.shipments = positionEdit.shipments;
		this.total = positionEdit.total;
		this.weight = positionEdit.weight;
		this.shippingSchedule = positionEdit.shippingSchedule != null ? new Destinations(
				positionEdit.shippingSchedule) : null;
		this.partial = positionEdit.partial;
		this.quantityFromPackaging = positionEdit.quantityFromPackaging;
	}
	
	public OrderPosition(Menge[] menge) {
		super();
		quantities = menge;
	}
	
	/**
	 * Fires under the literal "gesamt", not a public constant.
	 */
	public void setTotal(int total) {
		checkNotComputed();
		int newValue = total;
		int oldValue = this.total;
		this.total = total;
		firePropertyChange("gesamt", oldValue, newValue);
	}
	
	@Override
	public int getGesamt() {
		// In computed mode this sums the non-null entries; for example, entries with totals 3 and
		// 5 plus one null give 8.
		int total = 0;
		if (isComputed()) {
			for (Menge menge : quantities) {
				if (menge != null)
					total  += menge.getGesamt();
			}
		} else
			total = this.total;
		return total;
	}

	@Override
	public boolean isComputed() {
		return quantities != null;
	}

	protected void checkNotComputed() {
		if (isComputed())
			throw new UnsupportedOperationException();
	}
	
	@Override
	public int getSendungen() {
		int total = 0;
		if (isComputed()) {
			for (Menge menge : quantities) {
				if (menge != null)
					total += menge.getSendungen();
			}
		} else
			total = shipments;
		return total;
	}

	/**
	 * After the shipment event it hands the total before and after the change to adjustTotal. In
	 * manual mode both come from the stored total, which this method does not change.
	 */
	public void setShipments(int sendungen) {
		checkNotComputed();
		int oldTotal = getGesamt();
		int oldValue = shipments;
		shipments = sendungen;
		firePropertyChange("sendungen", oldValue, sendungen);
		adjustTotal("gesamt", oldTotal, getGesamt());
	}
	
	@Override
	public Mass getGewicht() {
		Mass total = Mass.ZERO;
		if (isComputed()) {
			for (Menge menge : quantities) {
				if (menge != null)
					total = total.add(menge.getGewicht());
			}
		} else
			total = weight;
		return total;
	}
	
	public void setWeight(Mass weight) {
		checkNotComputed();
		Mass oldValue = this.weight;
		this.weight = weight;
		firePropertyChange(PROPERTY_WEIGHT, oldValue, weight);
	}
	
	/**
	 * Reads total, shipments, schedule and packaging flag, but not weight or the partial flag, and
	 * returns this same object.
	 */
	@Override
	public ConfigResult read(ConfigValueReader configValueReader)
			throws ReadException {
		total = configValueReader.readValue(total, "gesamt");
		shipments = configValueReader.readValue(shipments, "sendungen");
		shippingSchedule = configValueReader.readValue(shippingSchedule, "versandplan", Destinations.class);
		quantityFromPackaging = configValueReader.readValue(quantityFromPackaging, "menge-aus-gebinde");
		return this;
	}
	
	@Override
	public MengeProvider.Settings getKey() {
		return keyRef.get();
	}

	public Destinations getShippingSchedule() {
		return shippingSchedule;
	}

	public void setShippingSchedule(Destinations shippingSchedule) {
		Destinations oldValue = this.shippingSchedule;
		this.shippingSchedule = shippingSchedule;
		firePropertyChange(PROPERTY_SHIPPING_SCHEDULE, oldValue, shippingSchedule);
	}

	public boolean isPartial() {
		return partial;
	}

	public void setPartial(boolean partial) {
		this.partial = partial;
	}

	/**
	 * Copies only the schedule, as a new Destinations, and the two flags; counts and weight stay
	 * as they are. The schedule goes through its setter and fires a change, while the flags do
	 * not.
	 */
	public void copyFrom(OrderPosition other) {
			setShippingSchedule(other.getShippingSchedule() != null ? new Destinations(
					other.getShippingSchedule()) : null);
			setPartial(other.isPartial());
			setQuantityFromPackaging(other.quantityFromPackaging);
	}

	public boolean isQuantityFromPackaging() {
		return quantityFromPackaging;
	}

	public void setQuantityFromPackaging(boolean quantityFromPackaging) {
		this.quantityFromPackaging = quantityFromPackaging;
	}
}
