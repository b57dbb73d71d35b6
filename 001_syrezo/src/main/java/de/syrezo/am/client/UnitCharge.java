package de.syrezo.am.client;

import java.math.BigDecimal;

/**
 * A shipment of an order that a unit (pallet or container) is charged with, named by the unit's
 * number.
 */
public class UnitCharge extends ShipmentReference {

	private String unitNumber;

	public UnitCharge(OrderReference orderReference, BigDecimal shipmentId) {
		super(orderReference, shipmentId);
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}
}
