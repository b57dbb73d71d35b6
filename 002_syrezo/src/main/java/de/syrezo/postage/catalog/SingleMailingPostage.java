package de.syrezo.postage.catalog;

import de.syrezo.booking.Order;
import de.syrezo.postage.fees.Postage;
import de.syrezo.rubens.project.ProductType;

/**
 * The service fees of an order's items sent one by one (catalogue single dispatch).
 */
public class SingleMailingPostage extends Postage {

	public SingleMailingPostage(Order order, ProductType product) {
		super(order, product);
	}

	/**
	 * Works the fees out for one variant over all part deliveries; null stands for all variants.
	 */
	public void calculateSingle(Consignment consignment) {
		calculateFor(null, consignment);
	}

	/**
	 * Works the fees out for one part delivery and one variant; null stands for all of them.
	 */
	public void calculate(PartDelivery partDelivery, Consignment consignment) {
		calculateFor(partDelivery, consignment);
	}
}
