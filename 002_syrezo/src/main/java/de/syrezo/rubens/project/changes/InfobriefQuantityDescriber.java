/*
 * Adds the surcharge-quantity case for INFOBRIEF_NATIONAL orders on top of the shared
 * shipment-quantity rule of its parent.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Set;

/**
 * Describes changes of quantities for product INFOBRIEF_NATIONAL.
 */
public class InfobriefQuantityDescriber extends ShipmentQuantityDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		// An "aufzahlungen" event counts whatever its source. Everything else goes to the parent,
		// which only knows "sendungen" from a Menge.
		if (event.getPropertyName().equals("aufzahlungen")) {
			return describeSurchargeQuantity();
		}
		return super.describe(order, event);
	}
}
