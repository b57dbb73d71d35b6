/*
 * Maps a server status label to a constant by scanning in declaration order. Any label other than
 * "ERROR", "WARNING" or "OK", null included, ends at UNKNOWN.
 */
package de.syrezo.am.client;

/**
 * Allgemeiner aggregierter Status von Server-Antworten der AM-Schnittstelle
 */
public enum ResponseStatus {
    ERROR("ERROR"),
    WARNING("WARNING"),
    OK("OK"),
    UNKNOWN(null);

    private String label;

    private ResponseStatus(String label) {
        this.label = label;
    }

    public static ResponseStatus fromLabel(String label) {
        for (ResponseStatus value : values()) {
            if (value.label == null)
                return value;
            if (value.label.equals(label))
                return value;
        }
        return UNKNOWN;
    }
}
