package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one group's name, code and mass, plus a count and a mass per region. getEntries returns
 * the map itself, so callers add and read region entries through it. Being a HashMap, it relies on
 * Region's equals and hashCode, and each region has at most one entry.
 */
public class ShipmentGroup {

	private String groupName;
	private int groupCode;
	private Mass priceValue;

	public static class GroupEntry {
		private int count;
		private Mass value;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public Mass getValue() {
			return value;
		}

		public void setValue(Mass value) {
			this.value = value;
		}
	}

	/**
	 * The map is created once and never replaced, so references taken from getEntries stay
	 * current.
	 */
	private final Map<Region, GroupEntry> entries = new HashMap<>();

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(int groupCode) {
		this.groupCode = groupCode;
	}

	public Mass getPriceValue() {
		return priceValue;
	}

	public void setPriceValue(Mass priceValue) {
		this.priceValue = priceValue;
	}

	public Map<Region, GroupEntry> getEntries() {
		return entries;
	}
}
