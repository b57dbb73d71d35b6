/*
 * Extends the delivery number group with a delivery place under "deliveryplace-0".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class DeliveryPlaceFields extends DeliveryFields {

    private static final String deliveryPlaceKey = "deliveryplace-0";

    public void setDeliveryPlace(final String value) {
        setValue(deliveryPlaceKey, value);
    }
}
