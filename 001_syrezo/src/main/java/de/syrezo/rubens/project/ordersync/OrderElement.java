package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderReference;

import java.util.Date;

/**
 * One order of a shipment group, known by its reference at the order service.
 */
public interface OrderElement {

	OrderReference getOrderReference();

	/**
	 * When the order was last changed at the order service.
	 */
	Date getLastModified();

	/**
	 * The error messages the order service returned for the order, or null when there are none.
	 */
	String getErrorText();
}
