/*
 * Keeps the number of places and a sorted list of container groups, each holding the consignments
 * for one target, and publishes an event object for each structural change. Items enter through
 * addItem, which finds the group for the item's zip area or creates one. A new group passes
 * through addDestination, which sorts the list, publishes Added and then lets mergeAround fold the
 * group into a neighbour with the same target, publishing Merged. removeItem works the other way
 * and drops a group once it is empty, publishing Removed. The list also builds a per-target
 * summary, filters units by load carrier and reads its state from a ValueReader.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.clone.Copyable;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.quantity.Mass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Iteration runs over the groups in the list's current sorted order.
 */
public class DestinationList extends ObservableBean implements Copyable<DestinationList>, Adjustable, Iterable<ContainerGroup> {
	public static final String PLACES_KEY = "stellplaetze";

	/**
	 * Base of the published events, carrying the list that published them; the private constructor
	 * means only the nested event classes can create one.
	 */
	public static class OwnedRef {
		private final DestinationList owner;

		private OwnedRef(DestinationList owner) {
			this.owner = owner;
		}

		public DestinationList getOwner() {
			return owner;
		}
	}

	/**
	 * Carries the affected group and the position it held in the list when the event was
	 * published.
	 */
	private static class Change extends OwnedRef {
		private final ContainerGroup destination;
		private final int index;

		protected Change(DestinationList delegate, ContainerGroup destination, int index) {
			super(delegate);
			this.destination = destination;
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public ContainerGroup getDestination() {
			return destination;
		}
	}

	public static final class Added extends Change {
		private Added(DestinationList delegate, ContainerGroup destination, int index) {
			super(delegate, destination, index);
		}
	}

	public static final class Removed extends Change {
		private Removed(DestinationList delegate, ContainerGroup destination, int index) {
			super(delegate, destination, index);
		}
	}

	/**
	 * The destination is the group that survives and absorbs the other; other is the absorbed
	 * group, and otherIndex is where it stood before it was removed.
	 */
	public static final class Merged extends Change {
		private final ContainerGroup other;
		private final int otherIndex;

		private Merged(DestinationList delegate, ContainerGroup destination, int index, ContainerGroup other,
				int otherIndex) {
			super(delegate, destination, index);
			this.other = other;
			this.otherIndex = otherIndex;
		}

		public ContainerGroup getOther() {
			return other;
		}

		public int getOtherIndex() {
			return otherIndex;
		}
	}

	private int places;
	/**
	 * Kept sorted by the groups' own ordering after every insert or target change, so neighbours
	 * with equal targets sit next to each other and can be merged.
	 */
	private List<ContainerGroup> destinations = new ArrayList<>();

	public int getPlaces() {
		return places;
	}

	public void setPlaces(int places) {
		int old = this.places;
		this.places = places;
		// PLACES_KEY serves both as the property name here and as the key read in readFrom.
		firePropertyChange(PLACES_KEY, old, places);
	}

	public int countDestinations() {
		return this.destinations.size();
	}

	public ContainerGroup getDestination(int index) {
		return this.destinations.get(index);
	}

	/**
	 * Returns the first group whose target equals the given area, or null if there is none.
	 */
	public ContainerGroup findDestination(ZipArea target) {
		for (ContainerGroup holderGroup : this.destinations) {
			if (holderGroup.getTarget().equals(target)) {
				return holderGroup;
			}
		}

		return null;
	}

	public void addDestination(ContainerGroup requested) {
		// The bus is set before the group joins the list, so the group can publish on the same bus
		// as the list.
		requested.setEventBus(getEventBus());

		destinations.add(requested);
		Collections.sort(this.destinations);
		// The index is taken after sorting, so the Added event reports the group's final position
		// rather than the end of the list.
		int index = this.destinations.indexOf(requested);
		publish(new Added(this, requested, index));

		// Runs after Added is published, so listeners always see the group arrive before any
		// Merged event that removes it again.
		mergeAround(requested, index);
	}

	public void addItem(Consignment newChild) {
		// Groups are matched by the item's zip area; a new group takes its target and shipment
		// type from this first item.
		ContainerGroup holderGroup = findDestination(newChild.getZipArea());

		if (holderGroup == null) {
			holderGroup = new ContainerGroup();
			holderGroup.setTarget(newChild.getZipArea());
			holderGroup.setShipmentType(newChild.getContainerType());

			addDestination(holderGroup);
		}

		holderGroup.addUnit(newChild);
	}

	// merges the group at the given index into an adjacent group with the same target
	private void mergeAround(ContainerGroup requested, int index) {
		// Example for the left side: the group at index 3 has the same target as the one at 2, so
		// group 2 absorbs it, index 3 is removed, and Merged reports survivor index 2 and absorbed
		// index 3.
		if (index > 0) {
			ContainerGroup neighbour = this.destinations.get(index - 1);
			if (neighbour.getTarget().equals(requested.getTarget())) {
				neighbour.absorb(requested);
				destinations.remove(index);
				publish(new Merged(this, neighbour, index - 1, requested, index));
			}
		}

		// Example for the right side: the group at index 3 merges into the one at 4; after index 3
		// is removed the survivor moves down to 3, so both indices in the event are 3.
		if (index < this.destinations.size() - 1) {
			ContainerGroup neighbour = this.destinations.get(index + 1);
			if (neighbour.getTarget().equals(requested.getTarget())) {
				neighbour.absorb(requested);
				destinations.remove(index);
				publish(new Merged(this, neighbour, index, requested, index));
			}
		}
	}

	public int indexOfDestination(Object candidate) {
		return this.destinations.indexOf(candidate);
	}

	public void clearDestinations() {
		// Walks from the end so each removal leaves the positions still to be visited unchanged,
		// and every Removed event reports the last position at that moment.
		for (int i = this.destinations.size() - 1; i >= 0; i--) {
			removeDestination(this.destinations.get(i));
		}
	}

	public void removeDestination(ContainerGroup requested) {
		// Null and unknown groups are ignored, so no event is published for them.
		if (requested == null || !this.destinations.contains(requested)) {
			return;
		}

		// The position is read before removal so the Removed event carries the place the group
		// held.
		int index = this.destinations.indexOf(requested);
		destinations.remove(requested);
		publish(new Removed(this, requested, index));
	}

	public boolean containsDestination(ContainerGroup requested) {
		return this.destinations.contains(requested);
	}

	/**
	 * The requested area must not be null, because equals is called on it.
	 */
	public boolean hasLocation(ZipArea requested) {
		for (ContainerGroup next : this.destinations) {
			if (requested.equals(next.getTarget())) {
				return true;
			}
		}

		return false;
	}

	@Override
	public Iterator<ContainerGroup> iterator() {
		return this.destinations.iterator();
	}

	/**
	 * The item list of the bundles, as buildSummary builds it.
	 */
	public ItemList getItemList() {
		return buildSummary();
	}

	/**
	 * Counts entries and sums weights per target; returns null if nothing was counted.
	 */
	public ItemList buildSummary() {
		// The argument true is passed to the ItemList constructor; what it selects is decided by
		// ItemList.
		ItemList newSummary = new ItemList(true);

		for (ContainerGroup group : this.destinations) {
			// Placeholder and special targets are left out of the summary but still exist in the
			// list.
			if (Placeholder.AREA.equals(group.getTarget()) || group.getTarget().isSpecial()) {
				continue;
			}

			int quantity = 0;
			Mass weight = Mass.ZERO;

			for (Consignment entry : group) {
				quantity++;

				// A positive gross weight is taken as it is; otherwise a positive net weight is
				// taken plus Consignment.Surcharges, and an entry with neither adds nothing to the
				// weight but still counts. Example: net 2 kg with zero gross adds 2 kg plus the
				// surcharge.
				if (entry.getGrossWeight().isGreaterThan(Mass.ZERO)) {
					weight = weight.add(entry.getGrossWeight());
				} else if (entry.getNetWeight().isGreaterThan(Mass.ZERO)) {
					weight = weight.add(entry.getNetWeight()).add(Consignment.Surcharges);
				}
			}

			// Each counted group adds its own area entry, even one with no entries, which then
			// gets count 0 and zero weight.
			int index = newSummary.addArea(group.getTarget());
			newSummary.setCount(quantity, index);
			newSummary.setWeight(weight, index);
		}

		// Returns null instead of an empty summary when the ItemList reports a size of 0.
		if (newSummary.size() == 0) {
			return null;
		}

		return newSummary;
	}

	@Override
	public void setEventBus(EventBus newBus) {
		super.setEventBus(newBus);
		// Passes the new bus to every current group so their events reach the same bus as the
		// list's.
		for (int i = 0; i < this.destinations.size(); i++) {
			this.destinations.get(i).setEventBus(newBus);
		}
	}

	@Override
	public Adjustable readFrom(ValueReader r) throws ReadException {
		// Fields are set directly, so reading fires no property change and publishes no events,
		// and the groups read in are not handed the list's event bus.
		this.places = r.read(places, PLACES_KEY);
		this.destinations = r.read(destinations, "ziele", ContainerGroup.class);

		return this;
	}

	/**
	 * Searches every group, placeholder and special targets included, and returns the first
	 * consignment whose id equals the given id, or null.
	 */
	public Consignment findItem(String sgId) {
		for (ContainerGroup idt : this.destinations) {
			for (Consignment pie : idt) {
				if (pie.getId().equals(sgId)) {
					return pie;
				}
			}
		}

		return null;
	}

	public int countItems() {
		int toReturn = 0;

		for (ContainerGroup next : this.destinations) {
			toReturn += next.countUnits();
		}

		return toReturn;
	}

	@Override
	public void copyFrom(DestinationList delegate) {
		// Only the place count fires a property change; replacing the groups publishes no Added or
		// Removed events.
		setPlaces(delegate.getPlaces());

		this.destinations.clear();
		// The delegate's group objects themselves are added, so both lists hold the same groups;
		// each group is then given this list's bus.
		this.destinations.addAll(delegate.destinations);
		for (ContainerGroup cg : this.destinations) {
			cg.setEventBus(getEventBus());
		}
	}

	public void removeItem(Consignment toRemove) {
		if (toRemove == null) {
			return;
		}

		ContainerGroup holderGroup = findDestination(toRemove.getZipArea());
		if (holderGroup == null) {
			return;
		}

		holderGroup.removeUnit(toRemove);
		// A group left without units is removed, so no empty group stays behind after removeItem.
		if (holderGroup.countUnits() == 0) {
			removeDestination(holderGroup);
		}
	}

	public void moveDestination(ContainerGroup toMove, ZipArea newTarget) {
		if (!this.destinations.contains(toMove)) {
			return;
		}

		// Changing the target can break the sort order, so the list is re-sorted and the group may
		// merge with a neighbour that now has the same target; no Added event is published because
		// the group was already in the list.
		toMove.setTarget(newTarget);
		Collections.sort(destinations);
		int index = this.destinations.indexOf(toMove);
		mergeAround(toMove, index);
	}

	public void moveItem(Consignment toMove, ZipArea where) {
		// Removing first may drop the old group if it becomes empty; addItem then files the item
		// under the new area, creating a group when needed.
		removeItem(toMove);
		toMove.setZipArea(where);
		addItem(toMove);
	}

	public Collection<Consignment> itemsOfType(LoadCarrier type) {
		Collection<Consignment> toReturn = new ArrayList<>();
		for (ContainerGroup idt : this.destinations) {
			// Placeholder groups are skipped, but special targets are included, unlike in
			// buildSummary.
			if (Placeholder.AREA.equals(idt.getTarget())) {
				continue;
			}

			for (Consignment each : idt) {
				// LoadCarrier is used as an EnumSet type, so it is an enum and identity comparison
				// matches equal constants.
				if (each.getPackagingType() == type) {
					toReturn.add(each);
				}
			}
		}

		return toReturn;
	}

	/** The units of the given load carrier, under the names their callers know them by. */
	public Collection<Consignment> getFilesOf(LoadCarrier type) {
		return itemsOfType(type);
	}

	public Collection<Consignment> getEntries(LoadCarrier type) {
		return itemsOfType(type);
	}

	public Collection<Consignment> getBundles(LoadCarrier type) {
		return itemsOfType(type);
	}

	public Collection<Consignment> getByType(LoadCarrier type) {
		return itemsOfType(type);
	}

	public Collection<Consignment> getByPackaging(LoadCarrier type) {
		return itemsOfType(type);
	}

	/**
	 * Collects the distinct packaging types of all units outside the placeholder area; an empty
	 * list gives an empty set.
	 */
	public EnumSet<LoadCarrier> getItemTypes() {
		EnumSet<LoadCarrier> toReturn = EnumSet.noneOf(LoadCarrier.class);
		for (ContainerGroup idt : this.destinations) {
			if (Placeholder.AREA.equals(idt.getTarget())) {
				continue;
			}

			for (Consignment entry: idt) {
				toReturn.add(entry.getPackagingType());
			}
		}
		return toReturn;
	}
}
