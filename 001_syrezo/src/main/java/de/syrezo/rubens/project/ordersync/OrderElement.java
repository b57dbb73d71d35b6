package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderReference;

/**
 * One order of a shipment group, known by its reference at the order service.
 */
public interface OrderElement {

	OrderReference getOrderReference();
}
