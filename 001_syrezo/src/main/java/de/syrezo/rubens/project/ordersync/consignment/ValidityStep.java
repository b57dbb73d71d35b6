package de.syrezo.rubens.project.ordersync.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.consignment.OrderStep;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * Checks that every order of the group carries what the following steps take over: a date of
 * handing in and a chosen product. An order without them is refused as a whole.
 */
public class ValidityStep implements OrderStep {

	@Override
	public void apply(ShipmentGroup group, MailingProject project) throws ClientException {
		for (PostageOrderReader shipment : group.getShipments()) {
			if (shipment.getDate() == null) {
				throw new ClientException("Der Auftrag enthält kein Einlieferungsdatum.");
			}
			if (shipment.getSelectedEntries().isEmpty()) {
				throw new ClientException("Der Auftrag enthält kein Produkt.");
			}
		}
	}
}
