/*
 * Base of the product-specific quantity describers. Its own describe handles only the shipment
 * count, a "sendungen" event from a Menge. Its helpers build the "Sendungsmenge" entries that
 * subclasses return after their own property checks.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Set;

/**
 * Common superclass of the quantity describers.
 */
public abstract class ShipmentQuantityDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		// Subclasses call this last, so their own checks win over it.
		if (event.getPropertyName().equals("sendungen") && event.getSource() instanceof Menge) {
			return describeShipmentQuantity();
		}
		return Collections.emptySet();
	}

	Set<AmOrderChange> describeShipmentQuantity() {
		return Collections.singleton(new AmOrderChange("Sendungsmenge", "Die Sendungsmenge wurde geändert."));
	}

	Set<AmOrderChange> describeSurchargeQuantity() {
		return Collections.singleton(new AmOrderChange("Sendungsmenge", "Die Aufzahlungsmenge wurde geändert."));
	}

	/**
	 * MessageFormat puts the option's string form at {0}, between the literal double quotes. The
	 * pattern has no single quotes, so nothing in it is treated as escaped.
	 */
	Set<AmOrderChange> describeQuantityFor(ProductOption quantityFeature) {
		return Collections.singleton(new AmOrderChange("Sendungsmenge", MessageFormat.format("Die Menge für \"{0}\" wurde geändert.", quantityFeature)));
	}

	Set<AmOrderChange> describeWeightQuantity() {
		return Collections.singleton(new AmOrderChange("Sendungsmenge", "Das Gewicht wurde geändert."));
	}
}
