/*
 * A single setter that writes the delivery number under the fixed key "deliverynumber-0".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DeliveryFields extends FormFieldBase {

    private static final String deliveryNumberKey = "deliverynumber-0";

    public void setDeliveryNumber(final String value) {
        setValue(deliveryNumberKey, value);
    }
}
