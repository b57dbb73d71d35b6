/*
 * Mutable report row: a name, a bundle count and shipment counts for tariff zones one and two.
 * DistributionPointList copies zone one from the pricing point's A count and zone two from its B
 * count; the report shows them under captions A and B. The int fields default to zero.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

public class DistributionPoint {
    private String name;
    private int shipmentsZoneOne;
    private int shipmentsZoneTwo;
    private int bundles;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShipmentsZoneOne() {
        return shipmentsZoneOne;
    }

    public void setShipmentsZoneOne(int shipmentsZoneOne) {
        this.shipmentsZoneOne = shipmentsZoneOne;
    }

    public int getShipmentsZoneTwo() {
        return shipmentsZoneTwo;
    }

    public void setShipmentsZoneTwo(int shipmentsZoneTwo) {
        this.shipmentsZoneTwo = shipmentsZoneTwo;
    }

    public int getBundles() {
        return bundles;
    }

    public void setBundles(int bundles) {
        this.bundles = bundles;
    }
}
