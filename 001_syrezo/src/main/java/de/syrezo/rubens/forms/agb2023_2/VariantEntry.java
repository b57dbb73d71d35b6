package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;

import java.util.EnumMap;
import java.util.Map;

/**
 * One row of the international variant list: a variant (or the sum row) with its shipments, the
 * weight of one shipment and the count and weight per destination region.
 */
public class VariantEntry {

    private String name;
    private int shipmentCount;
    private Mass weightPerShipment = Mass.ZERO;
    private final Map<Region, VariantTotals> regions = new EnumMap<>(Region.class);

    public void set(String name) {
        this.name = name;
    }

    public void set(int shipmentCount) {
        this.shipmentCount = shipmentCount;
    }

    public void set(Mass weightPerShipment) {
        this.weightPerShipment = weightPerShipment;
    }

    public String getName() {
        return name;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public Mass getWeightPerShipment() {
        return weightPerShipment;
    }

    /**
     * The counts and weights by region; the callers fill it through this live map.
     */
    public Map<Region, VariantTotals> getRegions() {
        return regions;
    }

    public Map<Region, VariantTotals> getColumnTotals() {
        return regions;
    }

    /**
     * The shipments and their weight in one destination region.
     */
    public static class VariantTotals {

        private int count;
        private Mass weight = Mass.ZERO;

        public void set(int count) {
            this.count = count;
        }

        public void set(Mass weight) {
            this.weight = weight;
        }

        public int getCount() {
            return count;
        }

        public Mass getWeight() {
            return weight;
        }
    }
}
