/*
 * Reports an error for each selected product that has no shipments in the order's totals but a
 * positive count for at least one load carrier. Nothing is checked unless GEBINDE is among the
 * requested sections. In that case, and when nothing is wrong, the returned list is empty.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.text.MessageFormat;
import java.util.Set;

/**
 * Checks the load carriers (containers, pallets) booked per product: they need shipments of the
 * product to carry.
 */
public class ContainerValidator {

	private final Order order;

	public ContainerValidator(Order order) {
		this.order = order;
	}

	public MessageList check(Set<CheckSection> sections) {
		MessageCollector messages = new MessageCollector("Gebinde");
		if (!sections.contains(CheckSection.GEBINDE)) {
			return messages.getMessages();
		}
		for (ProductType product : order.getProducts().getSelectedProducts()) {
			// Products with at least one shipment are skipped, so carrier counts are only
			// questioned for products without shipments.
			if (order.getQuantities().getProductTotal(product).getSendungen() > 0) {
				continue;
			}
			for (LoadCarrier carrier : LoadCarrier.values()) {
				if (order.getQuantity(product, carrier) > 0) {
					messages.addError(product.toString(), MessageFormat.format(
							"Für {0} sind Gebinde angegeben, aber keine Sendungen.", product));
					// One error per product is enough, so the carrier loop stops at the first
					// carrier with a count. For example, a product with both containers and
					// pallets booked still gets a single message.
					break;
				}
			}
		}
		return messages.getMessages();
	}
}
