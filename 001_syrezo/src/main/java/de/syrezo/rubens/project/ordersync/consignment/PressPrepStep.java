package de.syrezo.rubens.project.ordersync.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.consignment.OrderStep;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * Readies a press order for the distribution step, which reads the group's first order: a
 * press distribution order without orders is refused.
 */
public class PressPrepStep implements OrderStep {

	@Override
	public void apply(ShipmentGroup group, MailingProject project) throws ClientException {
		if (project.isAreaTypeD() && group.getShipments().isEmpty()) {
			throw new ClientException("Der Auftrag zur Pressedistribution enthält keine Sendungen.");
		}
	}
}
