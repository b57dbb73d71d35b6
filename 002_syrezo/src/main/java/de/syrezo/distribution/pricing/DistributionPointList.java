/*
 * Holds an order's distribution points as its POSTWURF quantity. It adds, removes and clears
 * points, and sums their counts per zone, over all zones or over the rows before a given index.
 * Each point shares this list's event bus, and the list subscribes itself to property change
 * events. A change to any point's count is therefore answered with a total event for that zone or
 * for containers. setShipmentsFor and collapseToSinglePoint reduce the list to a single point.
 * Weight is always reported as zero.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.EventHandler;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.OrderPosition;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static java.util.Objects.nonNull;

public class DistributionPointList extends OrderPosition implements ConfigResult, EventHandler<PropertyChangeEvent>, Menge {

	public static final String NEW_POINT_EVENT = "neueVerteilstelle";
	public static final String POINT_REMOVED_EVENT = "verteilstelleGeloescht";
	public static final String TOTAL_SHIPMENTS_A_EVENT = "gesamtSendungenA";
	public static final String TOTAL_SHIPMENTS_B_EVENT = "gesamtSendungenB";
	public static final String TOTAL_SHIPMENTS_C_EVENT = "gesamtSendungenC";
	public static final String TOTAL_SHIPMENTS_BRIEFABHOLER_EVENT = "gesamtSendungenBriefabholer";
	public static final String TOTAL_CONTAINERS_EVENT = "gesamtAnzahlGebinde";

	/**
	 * This is not final because read replaces the whole list.
	 */
	private List<DistributionPoint> points;

	public DistributionPointList() {
		this(null);
	}

	public DistributionPointList(MengeProvider.Settings pricingSettings) {
		super(pricingSettings);
		points = new ArrayList<>();
	}
	
	public void clearPoints() {
		// Removing through the iterator avoids ConcurrentModificationException. Each point is
		// detached from the bus before its removal event, so its later changes no longer reach
		// handle.
		for (Iterator<DistributionPoint> it = points.iterator(); it.hasNext();) {
			DistributionPoint point = it.next();
			point.setEventBus(null);
			it.remove();
			firePropertyChange(POINT_REMOVED_EVENT, point, null);
		}
	}
	
	public DistributionPoint addPoint() {
		DistributionPoint point = new DistributionPoint();
		// The new point shares this list's bus, so changes to its counts reach handle.
		point.setEventBus(getEventBus());
		points.add(point);
		firePropertyChange(NEW_POINT_EVENT, null, point);
		return point;
	}

	public void removePoint(int index) {
		// An index out of range makes get throw IndexOutOfBoundsException, so the nonNull check
		// only matters for null elements.
		DistributionPoint point = points.get(index);
		if (nonNull(point)) {
			point.setEventBus(null);
			points.remove(index);
			firePropertyChange(POINT_REMOVED_EVENT, point, null);
		}
	}

	public DistributionPoint getPoint(int row) {
		return points.get(row);
	}

	public int indexOf(DistributionPoint point) {
		return points.indexOf(point);
	}

	public int size() {
		return points.size();
	}

	@Override
	public Mass getGewicht() {
		return Mass.ZERO;
	}
	
	/**
	 * Only rows 0 to row-1 are summed. For example, row 2 adds the first two points, row 0 gives
	 * 0, and a row beyond size throws.
	 */
	public int sumContainersUpTo(int row) {
		int result = 0;
		for (int i = 0; i < row; ++i) {
			result += points.get(i).getContainerCount();
		}
		return result;
	}
	
	public int sumShipmentsAUpTo(int row) {
		int result = 0;
		for (int i = 0; i < row; ++i) {
			result += points.get(i).getShipmentsA();
		}
		return result;
	}
	
	public int sumShipmentsBUpTo(int row) {
		int result = 0;
		for (int i = 0; i < row; ++i) {
			result += points.get(i).getShipmentsB();
		}
		return result;
	}
	
	public int sumShipmentsCUpTo(int row) {
		int result = 0;
		for (int i = 0; i < row; ++i) {
			result += points.get(i).getShipmentsC();
		}
		return result;
	}

	public int sumShipmentsBriefabholerUpTo(int row) {
		int result = 0;
		for (int i = 0; i < row; ++i) {
			result += points.get(i).getShipmentsBriefabholer();
		}
		return result;
	}

	public int totalContainers() {
		int result = 0;
		for (DistributionPoint point : points) {
			result += point.getContainerCount();
		}
		return result;
	}

	public int totalShipmentsA() {
		int result = 0;
		for (DistributionPoint point : points) {
			result += point.getShipmentsA();
		}
		return result;
	}

	public int totalShipmentsB() {
		int result = 0;
		for (DistributionPoint point : points) {
			result += point.getShipmentsB();
		}
		return result;
	}

	public int totalShipmentsC() {
		int result = 0;
		for (DistributionPoint point : points) {
			result += point.getShipmentsC();
		}
		return result;
	}

	public int totalShipmentsBriefabholer() {
		int result = 0;
		for (DistributionPoint point : points) {
			result += point.getShipmentsBriefabholer();
		}
		return result;
	}

	/**
	 * Briefabholer counts are left out, so getGesamt and getSendungen leave them out too.
	 */
	public int totalShipments() {
		int result = 0;
		for (DistributionPoint point : points) {
			result += point.getShipmentsA();
			result += point.getShipmentsB();
			result += point.getShipmentsC();
		}
		return result;
	}

	@Override
	public ConfigResult read(ConfigValueReader reader) throws ReadException {
		// After the list is replaced, points are attached to the bus only when the reader has
		// events enabled; otherwise they stay detached.
		points = reader.readList(points, "verteilstellen", DistributionPoint.class);
		if (reader.isEventBusEnabled()) {
			for (DistributionPoint point : points) {
				point.setEventBus(getEventBus());
			}
		}
		return this;
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		// The list unsubscribes from the old bus first, so that it is never subscribed on two
		// buses. The points then move to the new bus together with the list.
		if (nonNull(getEventBus())) {
			getEventBus().unsubscribe(PropertyChangeEvent.class, this);
		}
		super.setEventBus(eventBus);
		for (DistributionPoint point : points) {
			point.setEventBus(eventBus);
		}
		if (nonNull(getEventBus())) {
			getEventBus().subscribe(PropertyChangeEvent.class, this);
		}
	}

	// the previous total is derived from the new total and the changed point's old and new value
	@Override
	public void handle(PropertyChangeEvent event) {
		// Only the property name is checked, not the source, and the values are cast to Integer.
		// Example: a new total of 500 after a point changed from 100 to 150 reports a previous
		// total of 500 - 150 + 100 = 450.
		if (event.getPropertyName().equals(DistributionPoint.SHIPMENTS_A_KEY)) {
			int total = totalShipmentsA();
			firePropertyChange(TOTAL_SHIPMENTS_A_EVENT, total - ((Integer) event.getNewValue()) + ((Integer) event.getOldValue()), total);
		} else if (event.getPropertyName().equals(DistributionPoint.SHIPMENTS_B_KEY)) {
			int total = totalShipmentsB();
			firePropertyChange(TOTAL_SHIPMENTS_B_EVENT, total - ((Integer) event.getNewValue()) + ((Integer) event.getOldValue()), total);
		} else if (event.getPropertyName().equals(DistributionPoint.SHIPMENTS_C_KEY)) {
			int total = totalShipmentsC();
			firePropertyChange(TOTAL_SHIPMENTS_C_EVENT, total - ((Integer) event.getNewValue()) + ((Integer) event.getOldValue()), total);
		} else if (event.getPropertyName().equals(DistributionPoint.SHIPMENTS_BRIEFABHOLER_KEY)) {
			int total = totalShipmentsBriefabholer();
			firePropertyChange(TOTAL_SHIPMENTS_BRIEFABHOLER_EVENT, total - ((Integer) event.getNewValue()) + ((Integer) event.getOldValue()), total);
		} else if (event.getPropertyName().equals(DistributionPoint.CONTAINER_COUNT_KEY)) {
			int total = totalContainers();
			firePropertyChange(TOTAL_CONTAINERS_EVENT, total - ((Integer) event.getNewValue()) + ((Integer) event.getOldValue()), total);
		}
	}

	@Override
	public int getGesamt() {
		return totalShipments();
	}

	@Override
	public int getSendungen() {
		return totalShipments();
	}

	/**
	 * Unlike totalShipments, this gives the Briefabholer count on its own. A null zone throws
	 * NullPointerException.
	 */
	public int shipmentsFor(TariffZone zone) {
		switch (zone) {
		case A:
			return totalShipmentsA();
		case B:
			return totalShipmentsB();
		case C:
			return totalShipmentsC();
		case BRIEFABHOLER:
			return totalShipmentsBriefabholer();
		default:
			throw new IllegalArgumentException("invalid tarifzone " + zone);
		}
	}

	public void setShipmentsFor(TariffZone zone, int shipments) {
		// A list with any number of points other than one is replaced by a single empty point, and
		// all its counts are lost. Example: two points with A=100 and A=200, followed by
		// setShipmentsFor(B, 50), leave one point with A=0 and B=50.
		if (points.size() != 1) {
			clearPoints();
			addPoint();
		}
		DistributionPoint point = points.get(0);
		switch (zone) {
		case A:
			point.setShipmentsA(shipments);
			break;
		case B:
			point.setShipmentsB(shipments);
			break;
		case C:
			point.setShipmentsC(shipments);
			break;
		case BRIEFABHOLER:
			point.setShipmentsBriefabholer(shipments);
			break;
		default:
			throw new IllegalArgumentException("invalid tarifzone " + zone);
		}
	}

	public void collapseToSinglePoint() {
		// The totals are captured before clearPoints discards them. Container counts are not
		// carried over, so the single remaining point has a container count of 0.
		int shipmentsA = totalShipmentsA();
		int shipmentsB = totalShipmentsB();
		int shipmentsC = totalShipmentsC();
		int shipmentsBriefabholer = totalShipmentsBriefabholer();

		clearPoints();
		addPoint();

		// After addPoint the list holds exactly one point, so none of these calls clears it again.
		setShipmentsFor(TariffZone.A, shipmentsA);
		setShipmentsFor(TariffZone.B, shipmentsB);
		setShipmentsFor(TariffZone.C, shipmentsC);
		setShipmentsFor(TariffZone.BRIEFABHOLER, shipmentsBriefabholer);
	}

}
