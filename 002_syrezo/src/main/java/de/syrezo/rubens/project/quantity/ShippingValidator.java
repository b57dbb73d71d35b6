package de.syrezo.rubens.project.quantity;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.Set;

/**
 * Checks that every variant of an order with several variants names its kind of shipment; the
 * single variant of an order is checked with the project's properties.
 */
public class ShippingValidator {

	private final Order order;

	public ShippingValidator(Order order) {
		this.order = order;
	}

	public MessageList check(Set<CheckSection> sections) {
		MessageCollector messages = new MessageCollector("Varianten");
		if (!sections.contains(CheckSection.VARIANTE) || !order.getShipments().isMultiple()) {
			return messages.getMessages();
		}
		for (Consignment consignment : order.getShipments()) {
			if (consignment.getShipmentType() == null) {
				messages.addError(consignment.getName(), "Es ist keine Sendungsart ausgewählt.");
			}
		}
		return messages.getMessages();
	}
}
