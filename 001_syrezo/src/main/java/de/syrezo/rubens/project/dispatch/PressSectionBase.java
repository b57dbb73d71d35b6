/*
 * Abstract base for one section of a press project plan. It keeps the ProjectPlan and builds bulk
 * operations on abstract accessors that subclasses supply: setting size or product on all
 * positions, collecting their regions, and creating one position per region for a group.
 * Subclasses decide how positions and groups are stored and how the per-region quantity, weight
 * and schedule are read and written.
 */
package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.EnumSet;

abstract class PressSectionBase {
	protected ProjectPlan project;

	PressSectionBase(ProjectPlan project) {
		this.project = project;
	}

	/**
	 * Changes only the positions; updateSize also sets each group's price.
	 */
	void setDimensions(ItemDimensions uniformSize) {
		for (ShipmentPosition item : getAllItems()) {
			item.setSize(uniformSize);
		}
	}

	void setProduct(ProductType type) {
		for (ShipmentPosition item : getAllItems()) {
			item.setProduct(type);
		}
	}

	void updateSize(ItemDimensions uniformSize) {
		for (ShipmentPosition item : getAllItems()) {
			item.setSize(uniformSize);
		}
		for (ShipmentGroup entry : getGroups()) {
			// Each group's price becomes the weight of the new size.
			entry.setPrice(uniformSize.getWeight());
		}
	}

	/**
	 * Adds a position for every region to the group.
	 */
	void addGroup(ShipmentGroup entry) {
		// One position per Region constant; because ShipmentGroup.addItem replaces any position of
		// the same region, calling this again replaces the positions instead of adding duplicates.
		for (Region region : Region.values()) {
			createItem(entry, region);
		}
	}

	/**
	 * Creates the group's position for the given region and adds it to the group.
	 */
	void createItem(ShipmentGroup entry, Region region) {
		ShipmentPosition item = new ShipmentPosition();
		
		item.setName(entry.getName());
		// International regions take the project's maximum size and the others its base price, the
		// same choice PressItemsBase makes in its constructor.
		if (region.isInternational()) {
			item.setSize(project.getMaxSize());
		}
		else {
			item.setSize(project.getBasePrice());
		}
		item.setTransportService(region);
		// The quantity is the group's count for the region, 0 if none is set. The inserts are the
		// items of the group's conditions at this moment. The schedule is copied from the order's
		// default shipment.
		item.setQuantity(entry.getCount(region));
		item.setInserts(entry.getPositions());
		item.setShippingSchedule(project.getOrder().getDefaultShipment().getShippingSchedule());
		entry.addItem(item);
	}

	/**
	 * @return The regions of all positions.
	 */
	EnumSet<Region> collectRegions() {
		// The EnumSet removes repeated regions and iterates in enum order; a position without a
		// region makes add throw a NullPointerException.
		EnumSet<Region> regions = EnumSet.noneOf(Region.class);
		for (ShipmentPosition position : getAllItems()) {
			regions.add(position.getTransportService());
		}
		return regions;
	}

	/**
	 * Per-region accessors; in PressItemsBase they read and write the quantity, total weight and
	 * shipping schedule of that region's position.
	 */
	abstract void setCountFor(Region zone, int value);

	abstract int getCountFor(Region zone);

	abstract void setPriceFor(Region zone, Mass optWeight);

	abstract Mass getPriceFor(Region zone);

	abstract boolean isFixedFor(Region region);

	abstract Collection<ShipmentPosition> getAllItems();

	abstract int getGroupCount();

	abstract void releaseGroup(ShipmentGroup group);

	abstract void takeGroup(ShipmentGroup group);

	abstract Collection<ShipmentGroup> getGroups();

	abstract void applyCondition(PlanCondition condition);

	abstract void applyConditionToItems(PlanCondition condition);

	abstract void fill(Collection<ShipmentPosition> items);

	abstract void restoreGroup(ShipmentGroup entry);

	abstract Destinations getDetailsFor(Region zone);

	abstract void setDetailsFor(Region zone, Destinations list);

}
