package de.syrezo.rubens.project.ordersync.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.pricing.Allocator;

import java.math.BigDecimal;

/**
 * Writes one order line per press position into the order of the first part delivery: its count
 * and its total weight. Positions without a product or without a shipment are left out.
 */
public class ItemFieldsWriter implements Allocator {

	@Override
	public void fill(ShipmentGroup group, MailingProject project) throws ClientException {
		PostageOrderWriter order = (PostageOrderWriter) group.findItem(project.getFirstPartDelivery().getOrderNumber());
		if (order == null) {
			return;
		}
		for (ShipmentPosition position : project.getShipments()) {
			if (position.getProduct() == null || position.getOriginalShipment() == null) {
				continue;
			}
			// The new line is linked back into the position's shipment, where ItemPostageProcessor finds it.
			BigDecimal line = order.calculateServiceCost(position.getOriginalShipment(), position.getProduct());
			order.setMaxCount(line, position.getQuantity());
			if (position.getTotalWeight() != null) {
				order.setWeight(line, position.getTotalWeight());
			}
		}
	}
}
