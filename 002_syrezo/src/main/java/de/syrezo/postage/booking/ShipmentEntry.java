package de.syrezo.postage.booking;

import de.syrezo.quantity.Mass;

import java.util.UUID;

/**
 * A shipment entry that a pallet's quantities refer to by id: the order's booking shipment, and
 * the position a press combination holds for one country, which carries that shipment's id.
 */
public interface ShipmentEntry {

	UUID getId();

	/**
	 * The weight of one piece.
	 */
	Mass getWeight();

}
