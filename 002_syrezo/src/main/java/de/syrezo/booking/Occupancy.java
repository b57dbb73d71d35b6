/*
 * Three occupancy states, each with a German label shown by toString and two flags. occupied is
 * true for VOLLBELEGUNG and TEILBELEGUNG, partial only for TEILBELEGUNG, so partial implies
 * occupied in every constant.
 */
package de.syrezo.booking;

public enum Occupancy {
    KEINE_BELEGUNG("Keine Belegung", false, false),
    VOLLBELEGUNG("Vollbelegung", true, false),
    TEILBELEGUNG("Teilbelegung", true, true);

    private String label;
    private boolean occupied;
    private boolean partial;

    private Occupancy(final String label, final boolean occupied, final boolean partial) {
        this.label = label;
        this.occupied = occupied;
        this.partial = partial;
    }

    public String getLabel() {
        return label;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public boolean isPartial() {
        return partial;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
