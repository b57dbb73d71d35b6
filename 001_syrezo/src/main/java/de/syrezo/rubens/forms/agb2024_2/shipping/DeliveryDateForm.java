/*
 * Stores and reads the delivery date as a plain string in one template field, passing the value
 * through without parsing or checking it.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DeliveryDateForm extends FormFieldBase {
    private static final String deliveryDate = "einlieferungsdatum";

    public void setDeliveryDate(String date) {
        setField(deliveryDate, date);
    }

    public String getDeliveryDate() {
        return getField(deliveryDate);
    }
}
