package de.syrezo.rubens.project.ordersync.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.consignment.OrderStep;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Takes over the product numbers the order service unlocked for the order. Every partial delivery
 * must name the same numbers.
 */
public class NumberStep implements OrderStep {

	@Override
	public void apply(ShipmentGroup group, MailingProject project) throws ClientException {
		Set<String> productNumbers = new HashSet<String>();
		Set<String> compareProductNumbers = null;
		for (PostageOrderReader shipment : group.getShipments()) {
			productNumbers = shipment.getCodes();
			if (compareProductNumbers == null) {
				compareProductNumbers = new HashSet<String>(productNumbers);
			}
			// Compared as sets, so order and duplicates don't matter; one delivery with a
			// different set fails the whole group.
			if (!compareProductNumbers.equals(new HashSet<String>(productNumbers))) {
				throw new ClientException("Die freigeschalteten Produktnummern müssen in jeder Teileinlieferung angegeben sein.");
			}
		}
		project.getOrderManagement().setWhitelistedProductCodes(new HashSet<String>(productNumbers));
	}
}
