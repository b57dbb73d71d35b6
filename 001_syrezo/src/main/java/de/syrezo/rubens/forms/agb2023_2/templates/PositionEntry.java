package de.syrezo.rubens.forms.agb2023_2.templates;

import de.syrezo.rubens.project.dispatch.DispatchItem;

/**
 * One position row of the transport registration: an item-list row by name, or a routing region.
 */
public class PositionEntry extends DispatchItem {

    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
