package de.syrezo.rubens.forms.agb2023_2;

/**
 * One locality of a bundle on the delivery form: its name and how many items go there. A single
 * locality without a name stands for a bundle that is not split by locality.
 */
public class Locality {

	private final String name;
	private final int itemCount;

	public Locality(String name, int itemCount) {
		this.name = name;
		this.itemCount = itemCount;
	}

	public String getName() {
		return name;
	}

	public int getItemCount() {
		return itemCount;
	}
}
