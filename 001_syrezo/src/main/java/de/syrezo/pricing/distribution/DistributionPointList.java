package de.syrezo.pricing.distribution;

import de.syrezo.distribution.pricing.TariffZone;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.EventObserver;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlReadException;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Liste der Verteilorte.
 */
public class DistributionPointList extends ShipmentItem implements Adjustable,
EventObserver<PropertyChangeEvent>, Menge {

	public static final String NEW_POINT_EVENT = "neueVerteilstelle";
	public static final String POINT_DELETED_EVENT = "verteilstelleGeloescht";
	public static final String TOTAL_SENDUNGEN_A_EVENT = "gesamtSendungenA";
	public static final String TOTAL_SENDUNGEN_B_EVENT = "gesamtSendungenB";
	public static final String TOTAL_SENDUNGEN_C_EVENT = "gesamtSendungenC";
	public static final String TOTAL_SENDUNGEN_BRIEFABHOLER_EVENT = "gesamtSendungenBriefabholer";
	public static final String TOTAL_GEBINDE_EVENT = "gesamtAnzahlGebinde";

	/**
	 * entspricht Zeilen in der Verteilstellenliste
	 */
	private List<DistributionPoint> points;

	public DistributionPointList() {
		this(null);
	}

	public DistributionPointList(MengeLookup.MengeSpec spezifikation) {
		super(spezifikation);
		points = new ArrayList<DistributionPoint>();
	}

	/**
	 * Entfernt alle Verteilstellen aus der Liste.
	 */
	public void removeAll() {
		// Each point is detached from the event bus before it is removed, so its later changes no
		// longer reach this list. One POINT_DELETED_EVENT fires per point.
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext()) {
			DistributionPoint geloescht = theIterator.next();
			geloescht.setEventBus((EventBus)null);
			theIterator.remove();
			firePropertyChange(DistributionPointList.POINT_DELETED_EVENT, geloescht, null);
		}
	}

	/**
	 * Erzeugt eine neue Verteilstelle in der Liste.
	 * @return neue Verteilstelle
	 */
	public DistributionPoint addPoint() {
		// neue Verteilstelle erzeugen und einfuegen
		DistributionPoint erzeugte = new DistributionPoint();
		// Sharing the list's bus lets the point's property changes reach onEvent and update the
		// totals.
		erzeugte.setEventBus(getEventBus());
		points.add(erzeugte);
		firePropertyChange(DistributionPointList.NEW_POINT_EVENT, null, erzeugte);
		return erzeugte;
	}

	/**
	 * Löscht die Verteilstelle an der angegebenen Position aus der Liste.
	 * @param position Zeile, aus der die Verteilstelle gelöscht werden soll
	 */
	public void removePointAt(int position) {
		// The position must be 0 to size minus 1; otherwise List.get throws
		// IndexOutOfBoundsException before the null check is reached.
		DistributionPoint geloescht = points.get(position);
		if (geloescht != null) {
			geloescht.setEventBus((EventBus)null);
			points.remove(position);
			firePropertyChange(DistributionPointList.POINT_DELETED_EVENT, geloescht, null);
		}
	}

	/**
	 * Verteilstelle an bestimmter Zeile holen
	 * @param position Zeilenposition in der Liste, beginnend bei 0
	 * @return Verteilstelle an der angegebenen Position
	 */
	public DistributionPoint getPoint(int position) {
		return points.get(position);
	}

	public int indexOfPoint(DistributionPoint point)
	{
		return points.indexOf(point);
	}
	
	/**
	 * Anzahl der Zeilen in der Liste
	 * @return Anzahl der gespeicherten Verteilstellen in dieser Liste
	 */
	public int getPointCount() {
		return points.size();
	}

	@Override
	public Mass getGewicht() {
		// The list contributes no weight of its own.
		return Mass.ZERO;
	}

	/**
	 * Anzahl Gebinde in Vorzeilen der Liste.
	 * @param lastRow Grenze (exklusiv), bis zu der die Summe gebildet wird, beginnend bei 0
	 * @return Gesamtzahl von Gebinden vorher
	 */
	public int sumGebindeUpTo(int lastRow) {
		// lastRow is exclusive and must not exceed the point count: lastRow 2 sums rows 0 and 1,
		// and lastRow 0 gives 0.
		int gesamt = 0;
		for (int i = 0; i < lastRow; i++)
			gesamt += points.get(i).getAnzahlGebinde();
		return gesamt;
	}

	/**
	 * Anzahl Sendungen Zone A in Vorzeilen der Liste.
	 * @param lastRow Grenze (exklusiv), bis zu der die Summe gebildet wird, beginnend bei 0
	 * @return Gesamtzahl der Sendungen Zone A vorher
	 */
	public int sumSendungenAUpTo(int lastRow) {
		int gesamt = 0;
		for (int i = 0; i < lastRow; i++)
			gesamt += points.get(i).getSendungenA();
		return gesamt;
	}

	/**
	 * Anzahl Sendungen Zone B in Vorzeilen der Liste.
	 * @param lastRow Grenze (exklusiv), bis zu der die Summe gebildet wird, beginnend bei 0
	 * @return Gesamtzahl der Sendungen Zone B vorher
	 */
	public int sumSendungenBUpTo(int lastRow) {
		int gesamt = 0;
		for (int i = 0; i < lastRow; i++)
			gesamt += points.get(i).getSendungenB();
		return gesamt;
	}

	/**
	 * Anzahl Sendungen Zone C in Vorzeilen der Liste.
	 * @param lastRow Grenze (exklusiv), bis zu der die Summe gebildet wird, beginnend bei 0
	 * @return Gesamtzahl der Sendungen Zone C vorher
	 */
	public int sumSendungenCUpTo(int lastRow) {
		int gesamt = 0;
		for (int i = 0; i < lastRow; i++)
			gesamt += points.get(i).getSendungenC();
		return gesamt;
	}

	/**
	 * Anzahl Sendungen Briefabholer in Vorzeilen der Liste.
	 * @param lastRow Grenze (exklusiv), bis zu der die Summe gebildet wird, beginnend bei 0
	 * @return Gesamtzahl der Briefabholer vorher
	 */
	public int sumBriefabholerUpTo(int lastRow) {
		int gesamt = 0;
		for (int i = 0; i < lastRow; i++)
			gesamt += points.get(i).getSendungenBriefabholer();
		return gesamt;
	}

	public int getTotalGebinde() {
		int gesamt = 0;
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext())
		{
			gesamt += theIterator.next().getAnzahlGebinde();
		}
		return gesamt;
	}

	public int getTotalSendungenA() {
		int gesamt = 0;
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext())
		{
			gesamt += theIterator.next().getSendungenA();
		}
		return gesamt;
	}

	public int getTotalSendungenB() {
		int gesamt = 0;
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext())
		{
			gesamt += theIterator.next().getSendungenB();
		}
		return gesamt;
	}

	public int getTotalSendungenC() {
		int gesamt = 0;
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext())
		{
			gesamt += theIterator.next().getSendungenC();
		}
		return gesamt;
	}

	public int getTotalBriefabholer() {
		int gesamt = 0;
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext())
		{
			gesamt += theIterator.next().getSendungenBriefabholer();
		}
		return gesamt;
	}

	/**
	 * Sums zones A, B and C per row. BRIEFABHOLER counts stay apart because they are priced
	 * separately.
	 */
	public int getTotalSendungenExcludingBriefabholer() {
		int gesamt = 0;
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext())
		{
			DistributionPoint row = theIterator.next();
			gesamt += row.getSendungenA() + row.getSendungenB() + row.getSendungenC();
		}
		return gesamt;
	}

	@Override
	public Adjustable readFrom(final ValueReader values) throws XmlReadException {
		// readList replaces the list. Only when loading are the read points attached to this
		// list's bus, as addPoint does for new points.
		points = values.readList(points, "verteilstellen", DistributionPoint.class);
		if (values.isLoading()) {
			Iterator<DistributionPoint> theIterator = points.iterator();
			while (theIterator.hasNext())
			{
				theIterator.next().setEventBus(getEventBus());
			}
		}
		return this;
	}

	@Override
	public void setEventBus(EventBus newValue) {
		// The listener is removed from the old bus before super.setEventBus replaces it; otherwise
		// it would stay registered there. All points then move to the new bus and the listener is
		// added once.
		if (getEventBus() != null)
			getEventBus().removeListener(PropertyChangeEvent.class, this);

		super.setEventBus(newValue);
		Iterator<DistributionPoint> theIterator = points.iterator();
		while (theIterator.hasNext())
		{
			theIterator.next().setEventBus(newValue);
		}

		if (getEventBus() != null)
			getEventBus().addListener(PropertyChangeEvent.class, this);
	}

	@Override
	public void onEvent(final PropertyChangeEvent event) {
		// Event weiterreichen fuer Total-Eigenschaften
		if (event.getPropertyName().equals("sendungenA")) {
			// The row has already changed, so the total includes the new value. Subtracting it and
			// adding the old one restores the previous total, e.g. 300 − 120 + 100 = 280, and the
			// event goes 280 → 300. Both values must be Integer. The total event names never match
			// the row names tested here.
			final int neuerWert = getTotalSendungenA() - ((Integer) event.getNewValue()).intValue() + ((Integer) event.getOldValue()).intValue();
			firePropertyChange(TOTAL_SENDUNGEN_A_EVENT, Integer.valueOf(neuerWert), Integer.valueOf(getTotalSendungenA()));
		}
		else if (event.getPropertyName().equals("sendungenB")) {
			final int neuerWert = getTotalSendungenB() - ((Integer) event.getNewValue()).intValue() + ((Integer) event.getOldValue()).intValue();
			firePropertyChange(TOTAL_SENDUNGEN_B_EVENT, Integer.valueOf(neuerWert), Integer.valueOf(getTotalSendungenB()));
		}
		else if (event.getPropertyName().equals("sendungenC")) {
			final int neuerWert = getTotalSendungenC() - ((Integer) event.getNewValue()).intValue() + ((Integer) event.getOldValue()).intValue();
			firePropertyChange(TOTAL_SENDUNGEN_C_EVENT, Integer.valueOf(neuerWert), Integer.valueOf(getTotalSendungenC()));
		}
		else if (event.getPropertyName().equals("sendungenBriefabholer")) {
			final int neuerWert = getTotalBriefabholer() - ((Integer) event.getNewValue()).intValue() + ((Integer) event.getOldValue()).intValue();
			firePropertyChange(TOTAL_SENDUNGEN_BRIEFABHOLER_EVENT, Integer.valueOf(neuerWert), Integer.valueOf(getTotalBriefabholer()));
		}
		else if (event.getPropertyName().equals("anzahlGebinde")) {
			final int neuerWert = getTotalGebinde() - ((Integer) event.getNewValue()).intValue() + ((Integer) event.getOldValue()).intValue();
			firePropertyChange(TOTAL_GEBINDE_EVENT, Integer.valueOf(neuerWert), Integer.valueOf(getTotalGebinde()));
		}
	}

	/**
	 * Both getGesamt and getSendungen leave out BRIEFABHOLER counts.
	 */
	@Override
	public int getGesamt() {
		// keine Briefabholer
		return getTotalSendungenExcludingBriefabholer();
	}

	@Override
	public int getSendungen() {
		// keine Briefabholer
		return getTotalSendungenExcludingBriefabholer();
	}

	/**
	 * Zones other than A, B, C and BRIEFABHOLER throw IllegalArgumentException.
	 */
	public int getSendungenForZone(final TariffZone zone) {
		switch (zone) {
		case A:
			return getTotalSendungenA();
		case B:
			return getTotalSendungenB();
		case C:
			return getTotalSendungenC();
		case BRIEFABHOLER:
			return getTotalBriefabholer();
		default:
			throw new IllegalArgumentException("invalid tarifzone " + zone);
		}
	}

	public void setSendungenForZone(final TariffZone zone, final int value) {
		// A list that does not hold exactly one point, including an empty list, is cleared and
		// replaced by one new point, and all earlier counts are gone. With one point, only the
		// given zone changes.
		if (points.size() != 1) {
			removeAll();
			addPoint();
		}

		// always update the only distribution point
		DistributionPoint point = points.get(0);
		switch (zone) {
		case A: point.setSendungenA(value); break;
		case B: point.setSendungenB(value); break;
		case C: point.setSendungenC(value); break;
		case BRIEFABHOLER: point.setSendungenBriefabholer(value); break;
		default:
			throw new IllegalArgumentException("invalid tarifzone " + zone);
		}
	}

	public void collapseToSinglePoint() {
		// read values
		final int sendungenA = getTotalSendungenA();
		final int sendungenB = getTotalSendungenB();
		final int sendungenC = getTotalSendungenC();
		final int briefabholer = getTotalBriefabholer();

		// delete all points
		removeAll();

		// create single point and write values in it
		addPoint();
		setSendungenForZone(TariffZone.A, sendungenA);
		setSendungenForZone(TariffZone.B, sendungenB);
		setSendungenForZone(TariffZone.C, sendungenC);
		setSendungenForZone(TariffZone.BRIEFABHOLER, briefabholer);
	}

}
