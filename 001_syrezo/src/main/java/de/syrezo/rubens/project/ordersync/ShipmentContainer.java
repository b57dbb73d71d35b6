package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderReference;
import de.syrezo.rubens.project.conversion.OrderComparable;

import java.util.Date;
import java.util.List;

/**
 * The orders of one project as the order service sees them: a root order and the orders below it.
 */
public interface ShipmentContainer {

	/**
	 * The root order and all orders below it.
	 */
	List<OrderComparable> getItems();

	/**
	 * The orders below the root order.
	 */
	List<OrderComparable> getSubItems();

	boolean hasError();

	/**
	 * The order with the given reference, or null.
	 */
	OrderElement getEntry(OrderReference orderRef);

	OrderElement getRootEntry();

	/**
	 * The latest change date of all orders.
	 */
	Date getLatestDate();
}
