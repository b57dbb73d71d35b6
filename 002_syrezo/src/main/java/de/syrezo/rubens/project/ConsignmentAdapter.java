/*
 * Presents a Consignment to form code through ConsignmentData, passing every call to the wrapped
 * consignment.
 */
package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.ConsignmentData;

public class ConsignmentAdapter implements ConsignmentData {

	private final Consignment consignment;

	public ConsignmentAdapter(Consignment consignment) {
		this.consignment = consignment;
	}

	@Override
	public String getIdentifier() {
		return consignment.getIdentifier();
	}

	@Override
	public String getTargetDescription() {
		return consignment.getTarget().getDescription();
	}

	@Override
	public int getShipmentCount() {
		// Sums the per-position shipment slots, not the order quantities getTotalShipments adds.
		return consignment.getShipmentsTotal();
	}

	@Override
	public Mass getGrossWeight() {
		return consignment.getGrossWeight();
	}

	@Override
	public int getVirtualUnits() {
		// The Integer is unboxed, so virtual units must be set first.
		return consignment.getVirtualUnits();
	}
}
