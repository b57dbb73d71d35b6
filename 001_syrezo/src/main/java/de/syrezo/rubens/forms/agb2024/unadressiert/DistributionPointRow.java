package de.syrezo.rubens.forms.agb2024.unadressiert;

/**
 * One line of the Verteilstellenliste: the distribution point's name, its bundle count and its
 * shipments in zone A and zone B.
 */
class DistributionPointRow {
	private String name;
	private int count;
	private int weight;
	private int amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The bundles of the point. */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** The shipments of zone A. */
	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/** The shipments of zone B. */
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
