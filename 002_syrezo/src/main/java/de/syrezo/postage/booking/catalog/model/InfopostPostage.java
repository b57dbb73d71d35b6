package de.syrezo.postage.booking.catalog.model;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.fees.Postage;
import de.syrezo.rubens.project.ProductType;

/**
 * The service fees of an order's Infopost (national) items.
 */
public class InfopostPostage extends Postage {

	public InfopostPostage(Order order) {
		super(order, ProductType.INFOPOST_NATIONAL);
	}

	/**
	 * Works the fees out for one part delivery and one variant; null stands for all of them.
	 */
	public void calculate(PartDelivery partDelivery, Consignment consignment) {
		calculateFor(partDelivery, consignment);
	}
}
