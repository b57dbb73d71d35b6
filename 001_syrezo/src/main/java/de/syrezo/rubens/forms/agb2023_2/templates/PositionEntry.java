package de.syrezo.rubens.forms.agb2023_2.templates;

import de.syrezo.quantity.Mass;

/**
 * One position row of the transport registration: an item-list row by name, or a routing region.
 */
public class PositionEntry {

    private String name;
    private String region;
    private int count;
    private Mass weight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Mass getWeight() {
        return weight;
    }

    public void setWeight(Mass weight) {
        this.weight = weight;
    }
}
