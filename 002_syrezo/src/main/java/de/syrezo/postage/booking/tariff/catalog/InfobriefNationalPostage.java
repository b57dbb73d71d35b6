package de.syrezo.postage.booking.tariff.catalog;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.fees.Postage;
import de.syrezo.rubens.project.ProductType;

/**
 * The postage and service fees of an order's Infobrief (national) items.
 */
public class InfobriefNationalPostage extends Postage {

	public InfobriefNationalPostage(Order order) {
		super(order, ProductType.INFOBRIEF_NATIONAL);
	}

	/**
	 * Works the fees out for one variant over all part deliveries; null stands for all variants.
	 */
	public void calculateSingle(Consignment consignment) {
		calculateFor(null, consignment);
	}
}
