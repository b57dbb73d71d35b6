/*
 * Enumerates the load carriers a unit can be shipped on, each with a display label, which toString
 * also returns, and a short code. fromCode maps a code back to a constant and pickFrom chooses one
 * constant from a set by comparator; both fall back to UNBEKANNT.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.util.CollectionUtils;

import java.util.EnumSet;

public enum LoadCarrier {
    PALETTE("Palette", "PAL"),
    BUND("Bund", "BDL"),
    BUND_BEHAELTER("Bund/Behälter", "BDT"),
    AUFSETZRAHMEN("Aufsetzrahmen", "PAF"),
    BEHAELTER("Behälter", "TRA"),
    BEHAELTERWAGEN("Behälterwagen", "TRT"),
    UNBEKANNT("Unbekannt", null);

    private String label;
    private String code;

    private LoadCarrier(String label, String code) {
        this.label = label;
        this.code = code;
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

    /**
     * Whether the unit states no load carrier of its own (UNBEKANNT), so that the items are not
     * packed on or in one.
     */
    public boolean isUnpackaged() {
        return this == UNBEKANNT;
    }

    /**
     * Scans the constants in declaration order. UNBEKANNT comes last and has a null code, so any
     * code that matches no earlier constant, a null code included, ends at UNBEKANNT. For example,
     * "BDT" returns BUND_BEHAELTER.
     */
    public static LoadCarrier fromCode(String code) {
        for (LoadCarrier loadCarrier : values()) {
            if (loadCarrier.code == null) return loadCarrier;
            if (loadCarrier.code.equals(code)) return loadCarrier;
        }
        return UNBEKANNT;
    }

    /**
     * Takes the largest member under PackageTypeComparator, and UNBEKANNT whenever
     * CollectionUtils.max yields null.
     */
    public static LoadCarrier pickFrom(EnumSet<LoadCarrier> set) {
        LoadCarrier package2 = CollectionUtils.max(set, new PackageTypeComparator());
        if (package2 != null) return package2;
        return UNBEKANNT;
    }
}
