package de.syrezo.rubens.project.dispatch;

import de.syrezo.quantity.Mass;

/**
 * One row of a dispatch form: the name of a route or region with its shipment count and weight.
 */
public class DispatchItem {
	private String name;
	private int count;
	private Mass weight;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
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
