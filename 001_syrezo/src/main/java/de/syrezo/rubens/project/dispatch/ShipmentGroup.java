package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.ShipmentItem;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Mass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A group of shipments: its conditions, its quantities per region and its positions.
 */
public class ShipmentGroup {
	private String name;
	private final List<PlanCondition> entries = CollectionUtils.newList();
	/**
	 * Regions without an entry count as zero in getCount.
	 */
	private final Map<Region, Integer> quantities = new EnumMap<Region, Integer>(Region.class);
	private final Collection<ShipmentPosition> items = CollectionUtils.newList();
	/**
	 * setPrice may set null; getTotalPrice then returns zero.
	 */
	private Mass price = Mass.ZERO;
	/**
	 * Flag indicating if the group is enabled.
	 */
	private boolean enabled = true;

	/**
	 * Initializing constructor.
	 */
	ShipmentGroup(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Construct empty.
	 */
	ShipmentGroup() {
	}

	/**
	 * @return enabled flag
	 */
	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * @return name of the group
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the group.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the conditions.
	 *
	 * @return not null. entries may be empty
	 */
	public List<PlanCondition> getEntries() {
		// Returns the live list; changes made through it change the group.
		return entries;
	}

	/**
	 * Replaces the conditions, clearing the list first.
	 *
	 * @param entries
	 *            not null. entries may be empty.
	 */
	public void setEntries(List<PlanCondition> entries) {
		// Must not be passed the list from getEntries(): that is this same list, and clear() would
		// empty it before addAll.
		this.entries.clear();
		this.entries.addAll(entries);
	}

	/**
	 * Indicates if there is an entry equal to the supplied one.
	 * 
	 * @param entry
	 *            The entry to check.
	 * @return true if so, else false.
	 */
	public boolean containsEntry(PlanCondition entry) {
		return entries.contains(entry);
	}


	/**
	 * Adds a condition to the group.
	 * 
	 * @param entry
	 *            The condition to add.
	 * @return the result of adding it to the list.
	 */
	public boolean addEntry(PlanCondition entry) {
		// Equal conditions may be added more than once.
		return entries.add(entry);
	}

	/**
	 * Removes a condition.
	 * 
	 * @param entry
	 *            The entry.
	 * @return true if the entry was present and could be removed, else false.
	 */
	public boolean removeEntry(PlanCondition entry) {
		// Removes only the first equal condition.
		return entries.remove(entry);
	}

	/**
	 * Sums the quantities of the given regions.
	 *
	 * @return the summed quantity
	 */
	public int countOf(Collection<Region> zones) {
		int count = 0;
		for (Region zone : zones) {
			count += getCount(zone);
		}
		return count;
	}

	public int getCount(Region zone) {
		Integer count = quantities.get(zone);
		if (count == null) {
			return 0;
		}
		return count;
	}

	public int getTotal() {
		int total = 0;
		for (Region zone : quantities.keySet()) {
			// Sums every region ever set, including those set to zero; setCount stores ints, so no
			// value is null.
			total += quantities.get(zone);
		}
		return total;
	}

	/**
	 * Returns an unmodifiable map of the quantities.
	 * 
	 * @return not null.
	 */
	public Map<Region, Integer> getQuantities() {
		// A read-only view that reflects later changes to the quantities.
		return Collections.unmodifiableMap(quantities);
	}

	/**
	 * The base value of the group, without the conditions; see {@link #getTotalPrice()}.
	 * 
	 * @return the price. May be null.
	 */
	public Mass getPrice() {
		return price;
	}

	/**
	 * Gets the base value plus the values of all conditions.
	 * 
	 * @return The sum or zero if the base value is unset.
	 */
	public Mass getTotalPrice() {
		// Base value plus all conditions: a price of 2 and conditions of 0.5 and 1 give 3.5. With
		// a null base value the conditions are ignored too.
		return price != null ? price.add(sumPrice()) : Mass.ZERO;
	}

	/**
	 * The weight class of the group on the distribution list: its total value.
	 */
	public Mass getWeightStep() {
		return getTotalPrice();
	}

	/**
	 * Adds the prices of all conditions.
	 * 
	 * @return The total price.
	 */
	public Mass sumPrice() {
		Mass total = Mass.ZERO;
		for (PlanCondition entry : entries) {
			total = total.add(entry.getPrice());
		}
		return total;
	}

	@Override
	public String toString() {
		// Returns null while no name is set.
		return getName();
	}

	public void clearQuantities() {
		quantities.clear();
	}

	/* package */void setPrice(Mass price) {
		this.price = price;
	}

	/* package */List<ShipmentItem> getPositions() {
		// A new list on each call, one item per condition in condition order.
		List<ShipmentItem> result = new ArrayList<ShipmentItem>();
		for (PlanCondition entry : entries) {
			result.add(entry.getItem());
		}
		return result;
	}

	public void setCount(Region zone, int value) {
		quantities.put(zone, value);

	}

	/**
	 * @return Returns the items.
	 */
	public Collection<ShipmentPosition> getItems() {
		return Collections.unmodifiableCollection(items);
	}

	/* package */void clearItems() {
		items.clear();
	}

	/**
	 * Adds an item, replacing an existing item of the same region.
	 */
	/* package */void addItem(ShipmentPosition item) {
		// Only the first position of the same region is replaced; breaking right after remove
		// keeps the loop from hitting a ConcurrentModificationException. A position without a
		// region is always appended.
		for (ShipmentPosition i : items) {
			if ((i.getTransportService() != null) && i.getTransportService().equals(item.getTransportService())) {
				items.remove(i);
				break;
			}
		}
		items.add(item);
	}

	public ShipmentPosition findItem(Region zone) {
		for (ShipmentPosition i : items) {
			// Every item must have a region; a null one makes this throw a NullPointerException.
			if (i.getTransportService().equals(zone)) {
				return i;
			}
		}
		return null;
	}

	/* package */ShipmentPosition findItemOfType(Region zone) {
		for (ShipmentPosition item : items) {
			if (item.getTransportService().equals(zone)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * @return true if this group has at least one item which has unknown inserts.
	 */
	public boolean hasSpecialItem() {
		for (ShipmentPosition item : getItems()) {
			if (item.isUnknownInserts()) {
				return true;
			}
		}
		return false;
	}

}
