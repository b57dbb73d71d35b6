package de.syrezo.rubens.project;

/**
 * How the shipments reach the post: handed in by the customer, or picked up. toString returns the
 * label, so lists show it.
 */
public enum HandoverType {

	EINLIEFERUNG("Einlieferung"),

	ABHOLUNG("Abholung"),

	ABHOLUNG_VERBINDLICH("Abholung (verbindlich)"),

	ABHOLUNG_SERVICEFAHRTEN("Abholung (Servicefahrten)");

	private final String label;

	private HandoverType(String label) {
		this.label = label;
	}

	/**
	 * Every kind of pickup, service trips included.
	 */
	public boolean isPickup() {
		return this != EINLIEFERUNG;
	}

	/**
	 * A pickup ordered for this project alone; service trips collect on their round.
	 */
	public boolean isCollection() {
		return this == ABHOLUNG || this == ABHOLUNG_VERBINDLICH;
	}

	@Override
	public String toString() {
		return label;
	}
}
