package de.syrezo.app.booking.delivery.model;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Die Teileinlieferungen eines Auftrags. Solange die Aufteilung nicht aktiv ist, zählt nur die
 * erste Teileinlieferung.
 */
public class PartDeliveryList extends ObservableBean implements ConfigResult, Iterable<PartDelivery> {

	/** Key für die Aktiv-Eigenschaft der Teileinlieferungen. */
	public static final String ACTIVE = "teileinlieferung_aktiv";

	/** Property for a newly added partial delivery. */
	public static final String NEW_PART_DELIVERY = "neueTeileinlieferung";

	/** Property for a deleted partial delivery. */
	public static final String PART_DELIVERY_DELETED = "teileinlieferungGeloescht";

	public static final String SELECTED = "ausgewaehlteTeileinlieferung";

	private List<PartDelivery> deliveries = new ArrayList<PartDelivery>();

	private boolean active;

	private PartDelivery selected;

	/** The total shipment count of the partial deliveries; only stored and reported. */
	private int shipmentCount;

	/**
	 * Starts with one partial delivery, which is also the last one.
	 */
	public PartDeliveryList() {
		PartDelivery first = new PartDelivery();
		first.setLastPartDelivery(true);
		addDelivery(first);
	}

	/**
	 * True while the split into several partial deliveries is active.
	 */
	public boolean hasAny() {
		return active;
	}

	/**
	 * Complete when the order is not split, or the last partial delivery is marked as the last one.
	 */
	public boolean isComplete() {
		return !active || deliveries.get(deliveries.size() - 1).isLastPartDelivery();
	}

	/**
	 * The partial delivery being worked on; the first one until another is chosen.
	 */
	public PartDelivery getSelected() {
		return selected != null && deliveries.contains(selected) ? selected : deliveries.get(0);
	}

	public void setSelected(PartDelivery selected) {
		PartDelivery old = getSelected();
		this.selected = selected;
		firePropertyChange(SELECTED, old, getSelected());
	}

	public void setPartial(boolean active) {
		boolean old = this.active;
		this.active = active;
		firePropertyChange(ACTIVE, old, active);
	}

	public boolean addDelivery(PartDelivery delivery) {
		deliveries.add(delivery);
		Collections.sort(deliveries);
		reindex();
		delivery.setEventBus(getEventBus());
		firePropertyChange(NEW_PART_DELIVERY, null, delivery);
		return true;
	}

	/**
	 * The last remaining partial delivery cannot be removed.
	 */
	public boolean remove(PartDelivery delivery) {
		if (deliveries.size() < 2 || !deliveries.remove(delivery)) {
			return false;
		}
		reindex();
		delivery.setEventBus(null);
		firePropertyChange(PART_DELIVERY_DELETED, delivery, null);
		return true;
	}

	private void reindex() {
		for (int i = 0; i < deliveries.size(); i++) {
			deliveries.get(i).setIndex(i);
		}
	}

	/**
	 * The visible count: all deliveries while the split is active, else only the first.
	 */
	public int size() {
		return active ? deliveries.size() : 1;
	}

	/**
	 * The total number of shipments over the partial deliveries.
	 */
	public int getShipmentCount() {
		return shipmentCount;
	}

	public PartDelivery get(int i) {
		return deliveries.get(i);
	}

	/**
	 * Iterates the visible partial deliveries (see {@link #size()}).
	 */
	@Override
	public Iterator<PartDelivery> iterator() {
		return Collections.unmodifiableList(deliveries.subList(0, size())).iterator();
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		for (PartDelivery delivery : deliveries) {
			delivery.setEventBus(eventBus);
		}
	}

	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		active = reader.read(active, "aktiv");
		shipmentCount = reader.readInt(shipmentCount, "sendungen-gesamt");
		deliveries = reader.read(deliveries, "teileinlieferungen", PartDelivery.class);
		if (reader.isReading()) {
			Collections.sort(deliveries);
			reindex();
			setEventBus(getEventBus());
		}
		return this;
	}
}
