/*
 * Sets each pickup check box by writing the field's own name as its value, or clears the field
 * when the argument is false.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PickupForm extends FormFieldBase {

    public void setPickup(boolean drop) {
        setOrClear("abholung", drop);
    }

    public void setPickupAbroad(boolean drop) {
        setOrClear("abholungausland", drop);
    }

    private void setOrClear(String fieldName, boolean drop) {
        if (drop) setField(fieldName, fieldName);
        else clearField(fieldName);
    }
}
