package de.syrezo.rubens.project;

/**
 * The network press shipments travel in; each network has its own collection points.
 */
public enum ProductCategory {

	/** Same Day Service. */
	SDS,

	SLN,

	ELN,

	BASIC,

	KEINE_ANGABE;

	public boolean isEln() {
		return this == ELN;
	}

	/**
	 * ELN shipments are handed in at large acceptance points only.
	 */
	public boolean isGrossannahmestelleOnly() {
		return isEln();
	}

	/**
	 * The basic network reaches every routing region.
	 */
	public boolean isWholeCountry() {
		return this == BASIC;
	}

	/**
	 * The network named in the attribute text of an ordered item, or null if it names none.
	 */
	public static ProductCategory parse(String attributes) {
		if (attributes == null) {
			return null;
		}
		for (ProductCategory category : values()) {
			if (category != KEINE_ANGABE && attributes.contains(category.name())) {
				return category;
			}
		}
		return null;
	}
}
