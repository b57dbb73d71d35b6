/*
 * Enum of two change modes, each carrying a German display label, which toString returns, and a
 * short code used for lookup.
 */
package de.syrezo.booking;

/**
 * Kennzeichnet, wie eine Änderung ausgeführt werden soll: {@link #ADD} fügt hinzu, {@link #REPLACE}
 * ersetzt.
 */
public enum ChangeMode {
    ADD("Hinzufügen", "add"),
    REPLACE("Ersetzen", "replace");

    private String label;
    private String code;

    private ChangeMode(final String label, final String code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public String toString() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    /**
     * Linear search by code: a code that matches no constant, or a null code, returns null.
     */
    public static ChangeMode fromCode(final String code) {
        for (final ChangeMode cm : values()) {
            if (cm.code.equals(code)) {
                return cm;
            }
        }
        return null;
    }
}
