package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.OrderReference;

/**
 * The access to the order service that the order sync handler works with.
 */
public interface OrderController {

	AmSettings getConfig();

	/**
	 * Fetches the order and all orders belonging to it as one group.
	 */
	ShipmentGroup loadShipmentGroup(OrderReference reference) throws AmBaseException;

	/**
	 * Fetches the current state of the order and its partial orders.
	 */
	ShipmentContainer loadOrderInfo(OrderReference reference) throws AmBaseException;
}
