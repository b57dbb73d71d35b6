package de.syrezo.rubens.project;

/**
 * Zielgruppe of an advertising mailing. The code goes into the pricing flags; "keine Angabe" has
 * an empty code and adds none.
 */
public enum TargetGroup {

	KEINE_ANGABE("", "keine Angabe"),

	PRIVATKUNDEN("B2C", "Privatkunden"),

	GESCHAEFTSKUNDEN("B2B", "Geschäftskunden");

	private final String code;
	private final String label;

	private TargetGroup(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The target group whose code stands among the attributes of an ordered item, or null if none does.
	 */
	public static TargetGroup parse(java.util.Collection<String> attributes) {
		for (TargetGroup value : values()) {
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
