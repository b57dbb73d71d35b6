/*
 * Maps the tariff codes EIZ and KIL to EINZELTARIF and KILOTARIF with their display labels,
 * falling back to UNBEKANNT.
 */
package de.syrezo.rubens.project.postage;

public enum TariffType {

    EINZELTARIF("Sendungen zum Einzeltarif", "EIZ"), KILOTARIF("Sendungen zum Kilotarif", "KIL"), UNBEKANNT("<unbekannt>", null);

    private final String code;
    private final String label;

    private TariffType(String label, String code) {
	this.label = label;
	this.code = code;
    }

    /**
     * A null code gives null. An unmatched one, for example "XYZ", gives UNBEKANNT, since its null
     * code is skipped.
     */
    public static TariffType fromCode(String code) {
	if (code == null) {
	    return null;
	}
	for (TariffType type : TariffType.values()) {
	    if ((type.code != null) && type.code.equals(code)) {
		return type;
	    }
	}
	return UNBEKANNT;
    }

    public String getLabel() {
	return this.label;
    }

    public String getCode() {
	return this.code;
    }

    @Override
    public String toString() {
	return this.getLabel();
    }

}
