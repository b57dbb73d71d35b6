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
	protected PressProject project;

	PressSectionBase(PressProject project) {
		this.project = project;
	}

	void setDimensions(ItemDimensions uniformSize) {
		for (ShipmentPosition item : getPositions()) {
			item.setDimensions(uniformSize);
		}
	}

	void setProduct(ProductType type) {
		for (ShipmentPosition item : getPositions()) {
			item.setProduct(type);
		}
	}

	/**
	 * Unlike setDimensions, this also sets every group's price to the weight of the new
	 * dimensions.
	 */
	void applyDimensions(ItemDimensions uniformSize) {
		for (ShipmentPosition item : getPositions()) {
			item.setDimensions(uniformSize);
		}
		for (ShipmentGroup entry : getGroups()) {
			entry.setPrice(uniformSize.getWeight());
		}
	}

	/**
	 * Adds a position for every region to the group.
	 */
	void addRegionPositions(ShipmentGroup entry) {
		// addItem replaces a position of the same region, so calling this again does not duplicate
		// positions.
		for (Region region : Region.values()) {
			addRegionPosition(entry, region);
		}
	}

	/**
	 * Creates the group's position for the given region and adds it to the group.
	 */
	void addRegionPosition(ShipmentGroup entry, Region region) {
		ShipmentPosition item = new ShipmentPosition();
		
		item.setName(entry.getName());
		// International regions are booked on the international account, all others on the
		// domestic one.
		if (region.isInternational()) {
			item.setAccount(project.getInternationalAccount());
		}
		else {
			item.setAccount(project.getDomesticAccount());
		}
		item.setTransportService(region);
		// The group's quantity and conditions are copied now; later changes to the group do not
		// reach this position by themselves.
		item.setQuantity(entry.getCount(region));
		item.setInserts(entry.getPositions());
		item.setPayment(project.getPayment());
		entry.addItem(item);
	}

	/**
	 * @return The regions of all positions.
	 */
	EnumSet<Region> collectRegions() {
		// Each region appears once, in enum order. A position without a region makes EnumSet.add
		// throw a NullPointerException.
		EnumSet<Region> regions = EnumSet.noneOf(Region.class);
		for (ShipmentPosition position : getPositions()) {
			regions.add(position.getTransportService());
		}
		return regions;
	}

	abstract void setCount(Region zone, int value);

	abstract int getCount(Region zone);

	abstract void setPrice(Region zone, Mass optWeight);

	abstract Mass getPrice(Region zone);

	abstract boolean isFixed(Region region);

	abstract Collection<ShipmentPosition> getPositions();

	abstract int getGroupLimit();

	abstract void removeGroup(ShipmentGroup group);

	abstract void addGroup(ShipmentGroup group);

	abstract Collection<ShipmentGroup> getGroups();

	abstract void applyCondition(PlanCondition condition);

	abstract void removeCondition(PlanCondition condition);

	abstract void setPositions(Collection<ShipmentPosition> items);

	abstract void updateGroup(ShipmentGroup entry);

	abstract Destinations getDestinations(Region zone);

	abstract void setDestinations(Region zone, Destinations list);

}
