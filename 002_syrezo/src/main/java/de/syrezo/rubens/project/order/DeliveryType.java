/*
 * Delivery kinds with a display label and a one-letter code, where UNBEKANNT has no code and
 * serves as the fallback for unknown codes.
 */
package de.syrezo.rubens.project.order;

/**
 * Art der Einlieferung
 */
public enum DeliveryType {
    GESAMTEINLIEFERUNG("Gesamteinlieferung", "G"),
    TEILEINLIEFERUNG("Teileinlieferung", "T"),
    LETZTE_TEILEINLIEFERUNG("Letzte Teileinlieferung", "S"),
    UNBEKANNT("Unbekannt", null);

    private String label;
    private String code;

    DeliveryType(String label, String code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Scans the constants in declaration order, and UNBEKANNT, last with a null code, matches any
     * input not matched earlier. For example, "T" gives TEILEINLIEFERUNG, while "X" or null gives
     * UNBEKANNT.
     */
    public static DeliveryType fromCode(String code) {
        for (DeliveryType t : values()) {
            if (t.code == null || t.code.equals(code))
                return t;
        }
        return UNBEKANNT;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
    
    @Override
    public String toString() {
        return getLabel();
    }

}
