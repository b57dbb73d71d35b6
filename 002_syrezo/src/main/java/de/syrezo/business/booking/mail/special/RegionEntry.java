/*
 * Holds one region's shipment count, piece count and weight under a fixed byte code. Each setter
 * keeps the old value, stores the new one and fires a property change with both, so listeners can
 * recompute totals.
 */
package de.syrezo.business.booking.mail.special;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.ObservableBean;

/**
 * The quantities of a special mailing in one routing region: shipments, pieces (pallets) and
 * their weight. Each change is told under "sendungen", "paletten" or "gewicht".
 */
public class RegionEntry extends ObservableBean {

    private final byte code;

    private int shipments;

    private int pieces;

    /**
     * Starts at Mass.ZERO, and setWeight stores a null argument as Mass.ZERO.
     */
    private Mass weight = Mass.ZERO;

    public RegionEntry(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public int getShipments() {
        return shipments;
    }

    /**
     * Gives the shipment count, the same value as getShipments.
     */
    public int getCount() {
        return shipments;
    }

    public void setShipments(int shipments) {
        int old = this.shipments;
        this.shipments = shipments;
        firePropertyChange("sendungen", old, shipments);
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        int old = this.pieces;
        this.pieces = pieces;
        firePropertyChange("paletten", old, pieces);
    }

    public Mass getWeight() {
        return weight;
    }

    public void setWeight(Mass weight) {
        Mass old = this.weight;
        // The event carries the stored value, so listeners see Mass.ZERO rather than null.
        this.weight = weight != null ? weight : Mass.ZERO;
        firePropertyChange("gewicht", old, this.weight);
    }
}
