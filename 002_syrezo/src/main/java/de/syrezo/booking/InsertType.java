/*
 * Kinds of enclosed article, each with a German label shown by toString, a billable flag and a
 * short code used to look the type up.
 */
package de.syrezo.booking;

public enum InsertType {
    DRUCKERZEUGNIS("Druckerzeugnisse", false, "EB"),
    RECHNUNG("Rechnung", true, "RE"),
    GEGENSTAND("Gegenstand", true, "IT"),
    UNBEKANNT("Unbekannt", false, null);

    private String label;
    private boolean billable;
    private String code;

    private InsertType(final String label, final boolean billable, final String code) {
        this.label = label;
        this.billable = billable;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public boolean isBillable() {
        return billable;
    }

    @Override
    public String toString() {
        return getLabel();
    }

    /**
     * A null code gives null, while any other unmatched code gives UNBEKANNT; for example "RE"
     * yields RECHNUNG and "XX" yields UNBEKANNT.
     */
    public static InsertType fromCode(final String code) {
        if (code == null) {
            return null;
        }
        for (final InsertType itemType : values()) {
            // UNBEKANNT has no code and is skipped here, so it is reached only as the fallback.
            if ((itemType.code != null) && itemType.code.equals(code)) {
                return itemType;
            }
        }
        return UNBEKANNT;
    }
}
