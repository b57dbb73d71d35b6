package de.syrezo.postage.booking.tariff.international.infopost;

import de.syrezo.franking.fee.Region;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.fees.Postage;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The postage and service fees of all of an order's Infopost items abroad: the items of each variant
 * are priced per destination region.
 */
public class InfopostInternationalPostage extends Postage {

	public InfopostInternationalPostage(Order order) {
		super(order, ProductType.INFOPOST_INTERNATIONAL);
	}

	@Override
	protected Collection<Region> getDestinations() {
		EnumSet<Region> result = EnumSet.noneOf(Region.class);
		for (Region region : Region.values()) {
			if (region.isInternational()) {
				result.add(region);
			}
		}
		return result;
	}

	@Override
	protected int getCount(Consignment each, Region destination) {
		return order.getQuantities().getQuantity(product, each, destination).getSendungen();
	}
}
