package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.project.Consignment;

/**
 * The pallet slots of a press project, whose pallets carry the order's shipment positions.
 */
class AreaSlotModel extends SlotModel {

	private static final long serialVersionUID = 1L;

	@Override
	protected int shipmentsOf(Consignment pallet) {
		return pallet.getTotalShipments();
	}
}
