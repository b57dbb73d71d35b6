package de.syrezo.am.client;

import java.util.UUID;

/**
 * The number of items of one shipment that lie on a pallet.
 */
public class ShipmentAmount {

	private UUID shipmentId;
	private Integer amount;

	public UUID getShipmentId() {
		return shipmentId;
	}

	public void setShipmentId(UUID shipmentId) {
		this.shipmentId = shipmentId;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}
}
