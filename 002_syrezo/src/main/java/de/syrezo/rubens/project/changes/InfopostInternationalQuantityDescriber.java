/*
 * Chosen for INFOPOST_INTERNATIONAL orders. It adds the surcharge and weight quantity events, then
 * falls back to its parent's shared "sendungen" rule.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Set;

/**
 * Describes changes of quantities for product INFOPOST_INTERNATIONAL.
 */
public class InfopostInternationalQuantityDescriber extends ShipmentQuantityDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		if (event.getPropertyName().equals("aufzahlungen")) {
			return describeSurchargeQuantity();
		}
		if (event.getPropertyName().equals("gewichtmenge")) {
			return describeWeightQuantity();
		}
		// Reached only when neither property matched; the parent then decides on a "sendungen"
		// event from a Menge.
		return super.describe(order, event);
	}
}
