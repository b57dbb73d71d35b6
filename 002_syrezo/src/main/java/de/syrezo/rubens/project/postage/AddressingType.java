/*
 * Maps the one-letter addressing codes A, T and U to their constants and display labels, with
 * UNBEKANNT as the fallback.
 */
package de.syrezo.rubens.project.postage;

public enum AddressingType {

    ADRESSIERT("adressiert", "A"), TEILADRESSIERT("teiladressiert", "T"), UNADRESSIERT("unadressiert", "U"), UNBEKANNT("<unbekannt>", null);

    private final String code;
    private final String label;

    private AddressingType(String label, String code) {
	this.label = label;
	this.code = code;
    }

    /**
     * A null code gives null. Any other unmatched code, for example "X", gives UNBEKANNT, whose
     * own null code never matches.
     */
    public static AddressingType fromCode(String code) {
	if (code == null) {
	    return null;
	}
	for (AddressingType type : AddressingType.values()) {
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
