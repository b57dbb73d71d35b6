package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentItem;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Mass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

abstract class PressItemsBase extends PressSectionBase {

	/**
	 * One position per region.
	 */
	protected Map<Region, ShipmentPosition> itemsByType = new EnumMap<Region, ShipmentPosition>(Region.class);

	PressItemsBase(ProjectPlan project) {
		super(project);
		for (Region region : Region.values()) {
			ShipmentPosition item = new ShipmentPosition();
			if (region.isInternational()) {
				item.setSize(project.getMaxSize());
			}
			else {
				item.setSize(project.getBasePrice());
			}
			item.setTransportService(region);
			itemsByType.put(region, item);
		}
	}

	@Override
	Collection<ShipmentPosition> getAllItems() {
		// A live view of the map's values in region enum order.
		return itemsByType.values();
	}

	@Override
	void releaseGroup(ShipmentGroup g) {
		// do nothing
	}

	@Override
	int getGroupCount() {
		// this section only has one group
		return 1;
	}

	@Override
	void takeGroup(ShipmentGroup g) {
		// do nothing
	}

	@Override
	Collection<ShipmentGroup> getGroups() {
		// Each call rebuilds the project's single group from the positions: name, conditions,
		// items and per-region counts.
		ShipmentGroup group = project.createGroup();
		group.setName(getFirstName());
		group.setEntries(buildEntries());
		for (ShipmentPosition item : itemsByType.values()) {
			// addItem replaces the position of the same region, so repeated calls do not pile up
			// items.
			group.addItem(item);
			group.setCount(item.getTransportService(), item.getQuantity());
		}
		return Collections.singletonList(group);
	}

	@Override
	void setCountFor(Region zone, int value) {
		itemsByType.get(zone).setQuantity(value);
	}

	@Override
	int getCountFor(Region zone) {
		ShipmentPosition item = itemsByType.get(zone);
		if (item != null) {
			return item.getQuantity();
		}
		return 0;
	}

	@Override
	void setPriceFor(Region zone, Mass optWeight) {
		itemsByType.get(zone).setTotalWeight(optWeight);
	}

	@Override
	Mass getPriceFor(Region zone) {
		ShipmentPosition item = itemsByType.get(zone);
		if (item != null) {
			return item.getTotalWeight();
		}
		return null;
	}

	@Override
	void setDetailsFor(Region zone, Destinations list) {
		itemsByType.get(zone).setShippingSchedule(list);
	}

	@Override
	Destinations getDetailsFor(Region zone) {
		ShipmentPosition item = itemsByType.get(zone);
		if (item != null) {
			return item.getShippingSchedule();
		}
		return null;
	}

	@Override
	boolean isFixedFor(Region region) {
		// A region counts as fixed while its position has no total weight set.
		return itemsByType.get(region).isTotalWeightUnset();
	}

	/**
	 * Replaces the positions of the regions of the given items; items without a region are ignored.
	 */
	@Override
	void fill(Collection<ShipmentPosition> items) {
		for (ShipmentPosition item : items) {
			if (item.getTransportService() != null) {
				// Regions not among the given items keep their current positions.
				itemsByType.put(item.getTransportService(), item);
			}
		}
	}

	/**
	 * Copies quantity, inserts and name of the group to its items.
	 */
	@Override
	void restoreGroup(ShipmentGroup entry) {
		for (ShipmentPosition item : entry.getItems()) {
			// The group must hold a quantity for every item's region; a missing one makes the
			// unboxing throw a NullPointerException.
			item.setQuantity(entry.getQuantities().get(item.getTransportService()).intValue());
			item.setInserts(entry.getPositions());
			item.setName(entry.getName());
		}
	}

	/**
	 * Sets the order name. Per definition, this name will appear in all items.
	 */
	void setName(String name) {
		for (ShipmentPosition item : itemsByType.values()) {
			item.setName(name);
		}
	}

	/**
	 * @return The name of the first item, or "&lt;ohne Namen&gt;" if it is blank.
	 */
	private String getFirstName() {
		// The first position is that of the first region in enum order; it always exists because
		// every region has one.
		String result = itemsByType.values().iterator().next().getName();
		if (StringUtils.isBlank(result)) {
			return "<ohne Namen>";
		}
		return result;
	}

	/**
	 * Sets a new list of conditions. Updates all items.
	 * 
	 * @param entries
	 *            The new conditions. Not null.
	 */
	void setEntries(List<PlanCondition> entries) {
		List<ShipmentItem> conds = new ArrayList<ShipmentItem>();
		for (PlanCondition entry : entries) {
			conds.add(entry.getItem());
		}
		for (ShipmentPosition item : itemsByType.values()) {
			// Every position gets the same conditions, in the given order.
			item.setInserts(conds);
		}
	}

	/**
	 * Builds plan conditions from the inserts of the first item.
	 * 
	 * @return A list of conditions, one per insert.
	 */
	private List<PlanCondition> buildEntries() {
		List<ShipmentItem> list = itemsByType.values().iterator().next().getInserts();
		List<PlanCondition> entries = CollectionUtils.newList(list.size());
		for (ShipmentItem insert : list) {
			// One condition per insert, looked up by the insert's code, keeping the inserts'
			// order.
			entries.add(project.toCondition(insert.getProduct()));
		}
		return entries;
	}
}
