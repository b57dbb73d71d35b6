/*
 * Checks that a unit added to a shipment takes on the very PartDelivery instance set on the
 * shipment beforehand.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertSame;

import de.syrezo.postage.catalog.PartDelivery;
import org.junit.jupiter.api.Test;

/**
 * A unit added to a shipment takes the shipment's part-delivery type.
 */
class ShipmentTest {

	@Test
	void addedUnitTakesTheShipmentsDeliveryType() {
		Shipment shipment = new Shipment();
		PartDelivery delivery = new PartDelivery();
		shipment.setDeliveryType(delivery);
		Consignment unit = new Consignment(ProductType.values()[0], LoadCarrier.PALETTE);
		shipment.addUnit(unit);
		assertSame(delivery, unit.getPartialDelivery());
	}
}
