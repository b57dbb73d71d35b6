package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.project.ProductVariant;

import java.util.ArrayList;
import java.util.List;

/**
 * One delivery slip of a Mailing: the delivery target, its localities and the counts printed on
 * the slip.
 */
public class DeliveryUnit {

    /**
     * A locality of the unit and how many shipments go there. A single locality without a name
     * stands for the whole place.
     */
    public static class Locality {

        private final String name;
        private final int count;

        public Locality(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    private String title;
    private String zsp;
    private String note;
    /** ALLE_HAUSHALTE, SAEMTLICHE_HAUSHALTE or HAUSHALTE_MIT_TAGESPOST for POSTAKTUELL; else null. */
    private ProductVariant distribution;
    private List<Locality> localities = new ArrayList<>();
    private int shipmentCount;
    private int roundedShipments;
    private Integer shipmentsRounded;
    private int unitIndex;
    private int unitTotal;
    private int bundleNumber;
    private int bundlesPerPallet;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Zustellstützpunkt. */
    public String getZsp() {
        return zsp;
    }

    public void setZsp(String zsp) {
        this.zsp = zsp;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ProductVariant getDistribution() {
        return distribution;
    }

    public void setDistribution(ProductVariant distribution) {
        this.distribution = distribution;
    }

    public List<Locality> getLocalities() {
        return localities;
    }

    public void setLocalities(List<Locality> localities) {
        this.localities = localities == null ? new ArrayList<>() : localities;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public void setShipmentCount(int shipmentCount) {
        this.shipmentCount = shipmentCount;
    }

    /** Shipments of this unit, rounded; printed before the slash of the volume field. */
    public int getRoundedShipments() {
        return roundedShipments;
    }

    public void setRoundedShipments(int roundedShipments) {
        this.roundedShipments = roundedShipments;
    }

    /** Rounded shipments of the whole mailing; null prints as 0. */
    public Integer getShipmentsRounded() {
        return shipmentsRounded;
    }

    public void setShipmentsRounded(Integer shipmentsRounded) {
        this.shipmentsRounded = shipmentsRounded;
    }

    /** 1-based number of this unit among getUnitTotal units. */
    public int getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    public int getUnitTotal() {
        return unitTotal;
    }

    public void setUnitTotal(int unitTotal) {
        this.unitTotal = unitTotal;
    }

    public int getBundleNumber() {
        return bundleNumber;
    }

    public void setBundleNumber(int bundleNumber) {
        this.bundleNumber = bundleNumber;
    }

    public int getBundlesPerPallet() {
        return bundlesPerPallet;
    }

    public void setBundlesPerPallet(int bundlesPerPallet) {
        this.bundlesPerPallet = bundlesPerPallet;
    }
}
