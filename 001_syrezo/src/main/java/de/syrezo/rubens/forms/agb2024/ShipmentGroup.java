/*
 * Mutable holder for one group of shipments: a label, a position and a weight limit, plus
 * per-region entries that each carry a count and a maximum weight. The entries map is created
 * empty with the object and returned directly by its getter, so callers fill it in place.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;

import java.util.HashMap;
import java.util.Map;

public class ShipmentGroup {
	/**
	 * Per-region figures. count starts at 0 and maxWeight at null until set.
	 */
	public static class GroupEntry {

		private int count;
		private Mass maxWeight;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public Mass getMaxWeight() {
			return maxWeight;
		}

		public void setMaxWeight(Mass maxWeight) {
			this.maxWeight = maxWeight;
		}
	}

	private String label;
	private int position;
	private Mass weightLimit;

	private final Map<Region, GroupEntry> entriesByType = new HashMap<>();

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Mass getWeightLimit() {
		return weightLimit;
	}

	public void setWeightLimit(Mass weightLimit) {
		this.weightLimit = weightLimit;
	}

	public Map<Region, GroupEntry> getEntriesByType() {
		return this.entriesByType;
	}
}
