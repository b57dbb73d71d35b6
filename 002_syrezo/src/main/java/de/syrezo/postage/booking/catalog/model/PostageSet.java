package de.syrezo.postage.booking.catalog.model;

import de.syrezo.booking.Order;
import de.syrezo.postage.booking.tariff.catalog.InfobriefNationalPostage;
import de.syrezo.postage.catalog.SingleMailingPostage;
import de.syrezo.postage.fees.Postage;
import de.syrezo.rubens.project.ProductType;

/**
 * The service fees of an order per product: Infopost national as {@link InfopostPostage}, Infobrief
 * national as {@link InfobriefNationalPostage}, the
 * catalogue single dispatch as {@link SingleMailingPostage}, any other product as plain
 * {@link Postage}. Each call gives a new one.
 */
public class PostageSet {

	private final Order order;

	public PostageSet(Order order) {
		this.order = order;
	}

	public Postage getPostage(ProductType product) {
		switch (product) {
		case INFOPOST_NATIONAL:
			return new InfopostPostage(order);
		case INFOBRIEF_NATIONAL:
			return new InfobriefNationalPostage(order);
		case KATALOGEINZELVERSAND:
			return new SingleMailingPostage(order, product);
		default:
			return new Postage(order, product);
		}
	}
}
