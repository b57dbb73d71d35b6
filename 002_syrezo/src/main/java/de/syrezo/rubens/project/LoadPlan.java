package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.clone.Copyable;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Sequential data structure for a load plan consisting of entries with destination
 * and associated consignment.
 */
public class LoadPlan extends ObservableBean
		implements Copyable<LoadPlan>, ConfigResult, Iterable<Shipment> {

	// Public property names
	public static final String PALLET_SPACES = "stellplaetze";

	/**
	 * Event referencing to specific load plan entry.
	 */
	public static class PlanRef {

		private final LoadPlan plan;

		private PlanRef(LoadPlan plan) {
			this.plan = plan;
		}

		/**
		 * @return the source load plan of this event object.
		 */
		public LoadPlan getPlan() {
			return plan;
		}
	}

	/**
	 * Abstract event in reference to a specific load plan entry.
	 */
	private static class PlanEntry extends PlanRef {

		private final Shipment entry;
		private final int index;

		protected PlanEntry(LoadPlan plan, Shipment entry, int index) {
			super(plan);
			this.entry = entry;
			this.index = index;
		}

		/**
		 * @return the entry's current index.
		 */
		public int getIndex() {
			return index;
		}

		/**
		 * @return the entry.
		 */
		public Shipment getEntry() {
			return entry;
		}
	}

	/**
	 * Event fired when an entry has been added to a location table.
	 */
	public static final class AddedEvent extends PlanEntry {

		private AddedEvent(LoadPlan plan, Shipment entry, int index) {
			super(plan, entry, index);
		}
	}

	/**
	 * Event fired after an entry has been removed from a location table.
	 */
	public static final class RemovedEvent extends PlanEntry {

		private RemovedEvent(LoadPlan plan, Shipment entry, int index) {
			super(plan, entry, index);
		}
	}

	/**
	 * Event fired when two entries have been merged into one.
	 */
	public static final class MergedEvent extends PlanEntry {

		private final Shipment other;
		private final int otherIndex;

		private MergedEvent(LoadPlan plan, Shipment entry, int index,
							Shipment other, int otherIndex) {
			super(plan, entry, index);
			this.other = other;
			this.otherIndex = otherIndex;
		}

		/**
		 * @return the other entry which has been erased by the merge.
		 */
		public Shipment getOther() {
			return other;
		}

		/**
		 * @return the other entry's former index.
		 */
		public int getOtherIndex() {
			return otherIndex;
		}
	}

	/**
	 * Sorted by Shipment's natural order after addEntry and moveEntry.
	 */
	private List<Shipment> entries = new ArrayList<>();
	private int palletSpaces;

	/**
	 * @return the palletSpaces
	 */
	public int getPalletSpaces() {
		return palletSpaces;
	}

	/**
	 * @param newPalletSpaces the palletSpaces to set
	 */
	public void setPalletSpaces(int newPalletSpaces) {
		int oldPalletSpaces = this.palletSpaces;
		palletSpaces = newPalletSpaces;
		firePropertyChange(PALLET_SPACES, Integer.valueOf(oldPalletSpaces), Integer.valueOf(palletSpaces));
	}

	/**
	 * @return number of entries.
	 */
	public int getEntryCount() {
		return entries.size();
	}

	/**
	 * Return the entry specified by its index in this table.
	 *
	 * @param index index of the entry to return
	 * @return load plan entry
	 */
	public Shipment getEntry(int index) {
		return entries.get(index);
	}

	/**
	 * Find the entry for a certain destination.
	 *
	 * @param target destination
	 * @return the existing entry or <code>null</code>
	 */
	public Shipment findEntry(Region target) {
		// Returns the first match; every entry needs a non-null destination.
		for (Shipment e : entries) {
			if (e.getDestination().equals(target)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Append a load plan entry to this table.
	 */
	public void addEntry(Shipment entry) {
		// The bus is set first so the entry publishes on this plan's bus. The AddedEvent carries
		// the post-sort index and is sent before any merge, which may remove the entry again.
		entry.setEventBus(getEventBus());
		entries.add(entry);
		Collections.sort(entries);
		int index = entries.indexOf(entry);
		publishEvent(new AddedEvent(this, entry, index));
		mergeAdjacent(entry, index);
	}

	/**
	 * Add a consignment to the load plan.
	 * If the corresponding destination has no entry yet, a new one will be created.
	 *
	 * @param consignment the consignment to be added
	 */
	public void addConsignment(Consignment consignment) {
		// A new entry takes its delivery type from this consignment only. Later consignments join
		// the entry whatever their partial delivery.
		Shipment entry = findEntry(consignment.getTarget());
		if (entry == null) {
			entry = new Shipment();
			entry.setDestination(consignment.getTarget());
			entry.setDeliveryType(consignment.getPartialDelivery());
			addEntry(entry);
		}
		entry.addUnit(consignment);
	}

	/**
	 * Merge all adjacent entries with equivalent destinations.
	 */
	private void mergeAdjacent(Shipment entry, int idx) {
		// Only direct neighbours are checked. The merged entry is removed, and the event reports
		// indices from before the removal.
		if (idx > 0) {
			Shipment before = entries.get(idx - 1);
			if (before.getDestination().equals(entry.getDestination())) {
				before.mergeFrom(entry);
				entries.remove(idx);
				publishEvent(new MergedEvent(this, before, idx - 1, entry, idx));
				return;
			}
		}
		if (idx < entries.size() - 1) {
			Shipment after = entries.get(idx + 1);
			if (after.getDestination().equals(entry.getDestination())) {
				after.mergeFrom(entry);
				entries.remove(idx);
				publishEvent(new MergedEvent(this, after, idx + 1, entry, idx));
			}
		}
	}

	/**
	 * Retrieve index of a particular entry object contained in the table.
	 *
	 * @param entry the entry to be located
	 * @return the index of the entry
	 */
	public int indexOfEntry(Object entry) {
		return entries.indexOf(entry);
	}

	/**
	 * Remove all entries from this table.
	 */
	public void clearEntries() {
		// Runs backwards so each RemovedEvent index is still valid when it is sent.
		for (int i = entries.size() - 1; i >= 0; --i) {
			removeEntry(entries.get(i));
		}
	}

	/**
	 * Remove the specified entry from this table.
	 *
	 * @param entry table entry to remove from the table.
	 */
	public void removeEntry(Shipment entry) {
		// Unknown or null entries fire nothing. The index is captured before removal so the event
		// carries the former position.
		if (entry == null || !entries.contains(entry)) return;
		int index = entries.indexOf(entry);
		entries.remove(entry);
		publishEvent(new RemovedEvent(this, entry, index));
	}

	/**
	 * Check conformance of a given load plan entry with an entry contained in this table.
	 *
	 * @param entry load plan entry
	 * @return <code>true</code> if this load plan is contained in this table, otherwise <code>false</code>.
	 */
	public boolean containsEntry(Shipment entry) {
		return entries.contains(entry);
	}

	/**
	 * Check whether this table contains an entry with the given destination.
	 *
	 * @param location load plan destination.
	 * @return <code>true</code> if an entry with the given destination exists in this table.
	 */
	public boolean hasTarget(Region location) {
		// location must not be null.
		for (Shipment e : entries) {
			if (location.equals(e.getDestination())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Iterator<Shipment> iterator() {
		return entries.iterator();
	}

	/**
	 * Calculate the destination table from the entries, skipping dummy and zone or region destinations.
	 *
	 * @return the table or <code>null</code> if it has no entries
	 */
	public DestinationTable toDestinationTable() {
		// Each consignment counts as one pallet. Weight is gross if above zero, otherwise net plus
		// PALLET_WEIGHT; example: net 100 kg gives 122 kg. If both are zero, nothing is added.
		DestinationTable table = new DestinationTable(true);

		for (Shipment lpe : entries) {
			if (NamedRegion.DUMMY.equals(lpe.getDestination()) || lpe.getDestination().isZoneOrRegion()) continue;

			int pallets = 0;
			Mass netWeight = Mass.ZERO;

			for (Consignment ct : lpe) {
				pallets++;

				if(ct.getGrossWeight().isGreaterThan(Mass.ZERO)){
					netWeight = netWeight.add(ct.getGrossWeight());
				} else if (ct.getNetWeight().isGreaterThan(Mass.ZERO)){
					netWeight = netWeight.add(ct.getNetWeight()).add(Consignment.PALLET_WEIGHT);
				}
			}

			int index = table.indexOfTarget(lpe.getDestination());
			table.setPalletCount(pallets, index);
			table.setWeight(netWeight, index);
		}

		// Null when there are no entries or all were skipped.
		return (table.getEntryCount() == 0) ? null : table;
	}

	@Override
	public void setEventBus(EventBus newEventBus) {
		// Entries added later receive the bus in addEntry.
		super.setEventBus(newEventBus);
		for (int i = 0; i < entries.size(); i++) {
			entries.get(i).setEventBus(newEventBus);
		}
	}

	@Override
	public ConfigResult readFields(ConfigValueReader reader) throws ReadException {
		palletSpaces = reader.read(Integer.valueOf(palletSpaces), PALLET_SPACES);
		// Read entries are neither sorted, merged, nor given an event bus.
		entries = reader.read(entries, "ziele", Shipment.class);
		return this;
	}

	public Consignment findConsignment(String identifier){
		for (Shipment load : entries){
			for (Consignment consignment : load){
				if (consignment.getIdentifier().equals(identifier)){
					return consignment;
				}
			}
		}
		return null;
	}

	/**
	 * The units of the given load carrier over all entries, in entry order.
	 */
	public List<Consignment> forCarrier(LoadCarrier carrier) {
		List<Consignment> result = new ArrayList<Consignment>();
		for (Shipment load : entries) {
			for (Consignment consignment : load) {
				if (consignment.getKind() == carrier) {
					result.add(consignment);
				}
			}
		}
		return result;
	}

	public int getConsignmentTotal(){
		int total = 0;
		for (Shipment load : entries){
			total += load.unitCount();
		}
		return total;
	}

	/**
	 * Shares the source's Shipment objects rather than copying them, rebinds them to this plan's
	 * bus, and fires no entry events.
	 */
	@Override
	public void copyFrom(LoadPlan source) {
		setPalletSpaces(source.getPalletSpaces());
		entries.clear();
		entries.addAll(source.entries);
		for (Shipment e : entries) {
			e.setEventBus(getEventBus());
		}
	}

	/**
	 * The entry is found by the consignment's current target, so this must run before the target
	 * changes.
	 */
	public void removeConsignment(Consignment consignment){
		if (consignment != null){
			Shipment loadPlan = findEntry(consignment.getTarget());
			if (loadPlan != null) {
				loadPlan.removeUnit(consignment);
				if (loadPlan.unitCount() == 0) {
					removeEntry(loadPlan);
				}
			}
		}
	}

	/**
	 * The destination change itself fires no plan event; only a merge does.
	 */
	public void moveEntry(Shipment loadPlan, Region newDestination) {
		if (entries.contains(loadPlan)) {
			loadPlan.setDestination(newDestination);
			Collections.sort(entries);
			mergeAdjacent(loadPlan, entries.indexOf(loadPlan));
		}
	}

	public void moveConsignment(Consignment newConsignment, Region newDestination){
		// Removal must come before setTarget so the old entry is found.
		removeConsignment(newConsignment);
		newConsignment.setTarget(newDestination);
		addConsignment( newConsignment );
	}

	public Collection<Consignment> getConsignmentsOfKind(LoadCarrier kind) {
		List<Consignment> list = new ArrayList<>();
		for (Shipment lp : entries) {
			if (NamedRegion.DUMMY.equals(lp.getDestination())) {
				continue;
			}
			for (Consignment cg : lp) {
				if (cg.getKind() == kind) {
					list.add(cg);
				}
			}
		}
		return list;
	}

	public EnumSet<LoadCarrier> getKinds() {
		// A consignment with a null kind makes EnumSet.add throw.
		EnumSet<LoadCarrier> result = EnumSet.noneOf( LoadCarrier.class );
		for (Shipment lp : entries) {
			if (NamedRegion.DUMMY.equals( lp.getDestination())) {
				continue;
			}
			for (Consignment cg : lp) {
				result.add(cg.getKind());
			}
		}
		return result;
	}

}
