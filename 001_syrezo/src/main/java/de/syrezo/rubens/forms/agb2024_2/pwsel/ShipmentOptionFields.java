package de.syrezo.rubens.forms.agb2024_2.pwsel;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ShipmentOptionFields extends FormFieldBase {

    /**
     * Checkbox setters for shipment options, each tied to one literal key that applyFlag sets or
     * clears.
     */
    public void setNonAutomatable(final boolean value) {
        applyFlag("nichtautomationsfaehig", value);
    }
    public void setEasy(final boolean value) {
        applyFlag("easy", value);
    }
    public void setSachet(final boolean value) { applyFlag("sachet", value); }
    public void setSample(final boolean value) {
        applyFlag("warenprobe", value);
    }
    public void setPickup(final boolean value) { applyFlag("abholung", value); }
    public void setPickupAbroad(final boolean value) {
        applyFlag("abholungausland", value);
    }
    public void setTrackMatch(final boolean value) {
        applyFlag("trackmatch", value);
    }

    // A selected checkbox gets its own key as value; an unselected one is removed.
    private void applyFlag(final String key, final boolean selected) {
        if (selected) {
            // Writing the key itself as the value means a later check only needs the value to be
            // present, not to have any particular content.
            setValue(key, key);
        } else {
            removeValue(key);
        }
    }
}
