package de.syrezo.postage.booking.model.calculation.infopost;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ProductType;

/**
 * The piece weight of Infopost international over all variants of an order: the variants' piece
 * weights averaged by their numbers of shipments.
 */
public class InfopostInternationalWeight {

	private final Order order;

	public InfopostInternationalWeight(Order order) {
		this.order = order;
	}

	/**
	 * Zero while the order holds no shipments of the product.
	 */
	public Mass getPieceWeight() {
		Mass total = Mass.ZERO;
		int shipments = 0;
		for (Consignment consignment : order.getShipments()) {
			int count = order.getQuantities().getQuantity(ProductType.INFOPOST_INTERNATIONAL, consignment).getSendungen();
			Mass weight = consignment.getDimensions().getWeight();
			if (count > 0 && weight != null) {
				total = total.plus(weight.times(count));
				shipments += count;
			}
		}
		return shipments > 0 ? total.dividedBy(shipments) : Mass.ZERO;
	}
}
