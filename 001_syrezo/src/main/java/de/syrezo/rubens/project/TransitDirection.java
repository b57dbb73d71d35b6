package de.syrezo.rubens.project;

/**
 * How the shipments reach the post: handed in by the customer (Einlieferung), or picked up. The
 * code is the order's transit direction code; an order without one counts as handed in ("E").
 * UNBEKANNT stands for a code the program does not know. toString returns the label, so lists
 * show it.
 */
public enum TransitDirection {

	EINLIEFERUNG("E", "Einlieferung"),

	ABHOLUNG("A", "Abholung"),

	ABHOLUNG_VERBINDLICH("AV", "Abholung (verbindlich)"),

	ABHOLUNG_SERVICEFAHRTEN("AS", "Abholung (Servicefahrten)"),

	UNBEKANNT("", "Unbekannt");

	private final String code;

	private final String label;

	private TransitDirection(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Every kind of pickup, service trips included.
	 */
	public boolean isPickup() {
		return this == ABHOLUNG || this == ABHOLUNG_VERBINDLICH || this == ABHOLUNG_SERVICEFAHRTEN;
	}

	/**
	 * A pickup ordered for this project alone; service trips collect on their round.
	 */
	public boolean isCollection() {
		return this == ABHOLUNG || this == ABHOLUNG_VERBINDLICH;
	}

	/**
	 * The shipments leave from an address of the customer's, which the order then carries.
	 */
	public boolean isRemote() {
		return isPickup();
	}

	/**
	 * The weight of the shipments matters for the handover: the post must know what it picks up.
	 */
	public boolean isWeightRelevant() {
		return isPickup();
	}

	/**
	 * @return the direction with this code, UNBEKANNT for an unknown or missing code
	 */
	public static TransitDirection fromCode(String code) {
		for (TransitDirection direction : values()) {
			if (direction != UNBEKANNT && direction.code.equals(code)) {
				return direction;
			}
		}
		return UNBEKANNT;
	}

	@Override
	public String toString() {
		return label;
	}
}
