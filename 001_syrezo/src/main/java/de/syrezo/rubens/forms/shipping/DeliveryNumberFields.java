/*
 * Writes the delivery number under the fixed key deliverynumber-0; the trailing -0 is part of the
 * key, and nothing here replaces it.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Delivery number field.
 */
public class DeliveryNumberFields extends FormFieldBase
{
	private static final String deliveryNumberKey = "deliverynumber-0";
	
	public void setDeliveryNumber(final String value)
	{
		setField(deliveryNumberKey, value);
	}
}
