package de.syrezo.rubens.project.ordersync;

/**
 * How an order is handed over: all at once, or as one of several partial submissions. The code is
 * the value of the order header's SubmissionType field.
 */
public enum SubmissionType {
	GESAMTEINLIEFERUNG("Gesamteinlieferung", "GE"),
	TEILEINLIEFERUNG("Teileinlieferung", "TE"),
	LETZTE_TEILEINLIEFERUNG("Letzte Teileinlieferung", "LT");

	private final String description;

	private final String code;

	private SubmissionType(String description, String code) {
		this.description = description;
		this.code = code;
	}

	/**
	 * A missing or unknown code gives null.
	 */
	public static SubmissionType fromCode(String code) {
		for (SubmissionType type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return description;
	}
}
