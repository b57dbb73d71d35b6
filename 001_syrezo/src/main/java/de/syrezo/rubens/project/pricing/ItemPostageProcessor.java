package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * Writes the postage of each press position as the price summary of its order lines, where the
 * prepaid postage of its product is calculated on the list. ItemFlagUpdater reads it back.
 */
public class ItemPostageProcessor implements Allocator {

	@Override
	public void calculate(ShipmentGroup group, MailingProject project) throws ClientException {
		for (ShipmentPosition position : project.getShipments()) {
			if (position.getProduct() == null || position.getOriginalShipment() == null || position.getTotalRate() == null) {
				continue;
			}
			if (!project.getPayment().addPrepaidFee(position.getProduct()).isCalculatePrepaidOnList()) {
				continue;
			}
			for (ShipmentReference ref : position.getOriginalShipment().getShipments()) {
				PostageOrderWriter order = (PostageOrderWriter) group.findItem(ref.getOrderReference());
				if (order != null) {
					order.setPriceSummary(ref.getShipmentId(), position.getTotalRate());
				}
			}
		}
	}
}
