package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.project.Consignment;

/**
 * The pallet slots of a mailing project, whose pallets carry shipments of its variants.
 */
class LegacySlotModel extends SlotModel {

	private static final long serialVersionUID = 1L;

	@Override
	protected int shipmentsOf(Consignment pallet) {
		return pallet.getShipmentsTotal();
	}
}
