package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;

import java.util.Date;
import java.util.List;

/**
 * The view to a shipment group.
 */
public interface ShipmentView {

	/**
	 * Returns the master shipment item.
	 */
	OrderHeader getSummary();

	/**
	 * Returns the shipment item with the given order identifier.
	 */
	OrderHeader findShipment(OrderIdentifier orderId);

	/**
	 * Indicates whether this item contains any shipment data.
	 */
	boolean isEmpty();

	/**
	 * Returns all shipments of this group.
	 */
	List<? extends OrderHeader> getParts();

	/**
	 * Returns the shipment items of this group.
	 */
	List<? extends OrderHeader> getItems();

	/**
	 * Returns all leaf shipments of this group.
	 */
	List<? extends OrderHeader> getLeafItems();
	
	/**
	 * The last modified date of this group.
	 */
	Date getDeliveryDate();
}
