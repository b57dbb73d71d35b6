package de.syrezo.rubens.project;

/**
 * Whether the content of a mailing is advertising (werblich). The code goes into the pricing
 * flags; "keine Angabe" has an empty code and adds none.
 */
public enum AdvertisingStatus {

	KEINE_ANGABE("", "keine Angabe"),

	WERBLICH("WERBLICH", "werblich"),

	NICHT_WERBLICH("NICHT_WERBLICH", "nicht werblich");

	private final String code;
	private final String label;

	private AdvertisingStatus(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The advertising status whose code stands among the attributes of an ordered item, or null if none does.
	 */
	public static AdvertisingStatus parse(java.util.Collection<String> attributes) {
		for (AdvertisingStatus value : values()) {
			if (value != KEINE_ANGABE && attributes.contains(value.code)) {
				return value;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return label;
	}
}
