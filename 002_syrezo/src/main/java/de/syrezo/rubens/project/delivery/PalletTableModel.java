/*
 * Supplies the count PalletSummaryTableModel shows for a list of consignments, adding up each
 * consignment's getShipmentsTotal rather than getTotalShipments.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.project.Consignment;

import java.util.Collection;

public class PalletTableModel extends PalletSummaryTableModel {

	/**
	 * Shipment column: getShipmentsTotal summed; an empty list gives 0.
	 */
	@Override
	protected int countItems(Collection<Consignment> list) {
		int sum = 0;
		for (Consignment consignment : list) {
			sum += consignment.getShipmentsTotal();
		}
		return sum;
	}

}
