package de.syrezo.rubens.forms.agb2024.pdf;

import de.syrezo.quantity.Mass;

/**
 * One zone of the pallet zones list: its label, its range of post codes and, when known, the count
 * and weight of its items.
 */
public class ZoneEntry {

	private String label;
	private String range;
	private Integer count;
	private Mass weight;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Mass getWeight() {
		return weight;
	}

	public void setWeight(Mass weight) {
		this.weight = weight;
	}
}
