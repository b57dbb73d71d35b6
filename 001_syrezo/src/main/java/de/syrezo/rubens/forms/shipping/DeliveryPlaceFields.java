/*
 * Extends the delivery number block with a delivery place cell, so one block fills both cells on
 * the DV form.
 */
package de.syrezo.rubens.forms.shipping;

/**
 * Delivery number plus delivery place.
 */
public class DeliveryPlaceFields extends DeliveryNumberFields
{
	private static final String deliveryPlaceKey = "deliveryplace-0";
	
	public void setDeliveryPlace(final String value)
	{
		setField(deliveryPlaceKey, value);
	}
}
