package de.syrezo.rubens.project;

/**
 * Sortierungen und ihre Labels und Codes.
 */
public enum SortingType {

	BUND("bundsortiert", "BD"),
	BEHAELTER("behältersortiert", "BH"),
	MISCHFORM("mischform", "MX"),
	UNBEKANNT("Unbekannt", null);

	private String label;
	private String code;

	private SortingType(final String label, final String code) {
		this.label = label;
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Sucht für einen Code den Typ, der diesen Code verwendet.
	 * 
	 * @param code
	 *            Code, nach dem der Sortierungstyp gesucht wird.
	 * @return Sortierungstyp
	 */
	public static SortingType fromCode(final String code) {
		for (SortingType type : SortingType.values()) {
			if (type.code == null || type.code.equals(code)) {
				return type;
			}
		}
		return SortingType.UNBEKANNT;
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
