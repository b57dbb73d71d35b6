/*
 * Moves 30 items of one shipment from a pallet holding 100 to one holding 20 through
 * QuantityRedistributionDialog. The OK button stays disabled until a quantity is entered in
 * movedModel, and nothing reaches the pallets before OK. Clicking OK confirms and hides the
 * dialog, leaves 70 and 50, and recomputes both net weights at 200 g an item.
 */
package de.syrezo.rubens.project.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.booking.BookingShipment;
import de.syrezo.booking.Order;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Shipments of an order moved from one pallet to another in the redistribution dialog.
 */
class QuantityRedistributionDialogTest {

	@Test
	void movedQuantityLeavesTheSourceForTheTargetWithItsWeight() throws Exception {
		Order order = new Order();
		BookingShipment katalog = new BookingShipment();
		katalog.setName("Katalog");
		// At 200 g an item, the expected net weights after the move are 70 × 200 = 14,000 g and 50
		// × 200 = 10,000 g.
		katalog.setDimensions(new ItemDimensions().withWeight(Mass.ofGrams(200)));
		order.getShipmentList().add(katalog);
		Consignment source = pallet(katalog.getId(), 100);
		Consignment target = pallet(katalog.getId(), 20);

		QuantityRedistributionDialog dialog = new QuantityRedistributionDialog(null, source, target, order);
		dialog.setVisible(true);
		assertFalse(dialog.getOkButton().isEnabled());
		// 30 of the 100 items are marked to move, which is what enables OK.
		dialog.movedModel.setQuantityFor(katalog.getId(), 30);
		assertTrue(dialog.getOkButton().isEnabled());
		// nothing reaches the pallets before OK
		assertEquals(100, source.getQuantityFor(katalog.getId()));

		dialog.getOkButton().doClick();
		assertTrue(dialog.isConfirmed());
		assertFalse(dialog.isVisible());
		assertEquals(70, source.getQuantityFor(katalog.getId()));
		assertEquals(50, target.getQuantityFor(katalog.getId()));
		assertEquals(Mass.ofGrams(70 * 200), source.getNetWeight());
		assertEquals(Mass.ofGrams(50 * 200), target.getNetWeight());
	}

	/**
	 * Builds a pallet with one shipment quantity for the given id; its net weight is quantity ×
	 * 200 g, and its gross weight adds 25,000 g, so 100 items give 20,000 g net and 45,000 g
	 * gross.
	 */
	private static Consignment pallet(UUID shipment, int quantity) {
		Consignment pallet = new Consignment();
		OrderShipment item = new OrderShipment();
		item.setTransactionId(shipment);
		item.setQuantity(quantity);
		pallet.getShipmentQuantities().add(item);
		pallet.setNetWeight(Mass.ofGrams(quantity * 200));
		pallet.setGrossWeight(Mass.ofGrams(quantity * 200 + 25000));
		return pallet;
	}
}
