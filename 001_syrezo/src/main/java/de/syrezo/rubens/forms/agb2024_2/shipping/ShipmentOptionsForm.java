/*
 * Sets yes/no option check boxes. Each public setter passes a fixed field name to setOrClear,
 * which writes the name itself as the field value when true and clears the field when false.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Check box fields for shipment options.
 */
public class ShipmentOptionsForm extends FormFieldBase {

    public void setRegionalDrop(boolean drop) {
        setOrClear("leitregionseinlieferung", drop);
    }

    public void setNonAutomatable(boolean drop) {
        setOrClear("nichtautomationsfaehig", drop);
    }

    public void setEasy(boolean drop) {
        setOrClear("easy", drop);
    }

    public void setSachet(boolean drop) {
        setOrClear("sachet", drop);
    }

    public void setSampleGoods(boolean drop) {
        setOrClear("warenprobe", drop);
    }

    /**
     * Same field names as in PickupForm, so both classes drive the same check boxes.
     */
    public void setPickupOption(boolean drop) {
        setOrClear("abholung", drop);
    }

    public void setPickupAbroadOption(boolean drop) {
        setOrClear("abholungausland", drop);
    }

    public void setTrackAndMatch(boolean drop) {
        setOrClear("trackandmatch", drop);
    }

    public void setFast(boolean drop) {
        setOrClear("schnell", drop);
    }

    private void setOrClear(String name, boolean drop) {
        if (drop) setField(name, name);
        else clearField(name);
    }
}
