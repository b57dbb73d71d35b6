/*
 * Picks a product-specific quantity describer from the order's single product and passes the event
 * to it. This happens only for orders in area A or G. Unsupported products and other areas give an
 * empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of quantities, applies the correct {@link ShipmentQuantityDescriber}
 * by inspecting the product of the given Order.
 */
public class ProductQuantityDescriber extends ChangeDescriber {
	private ShipmentQuantityDescriber selectQuantityDescriber(Order order) {
		try {
			// A new describer is built on every call. Products outside the four cases throw an
			// IllegalArgumentException, which the catch turns into null.
			switch (order.getSingleProduct()) {
				case INFOPOST_NATIONAL:
					return new InfopostNationalQuantityDescriber();

				case INFOBRIEF_NATIONAL:
					return new InfobriefQuantityDescriber();

				case INFOPOST_INTERNATIONAL:
					return new InfopostInternationalQuantityDescriber();

				case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
					return new KilotarifQuantityDescriber();

				default:
					throw new IllegalArgumentException("unsupported product " + order.getSingleProduct());
			}
		}

		catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		ShipmentQuantityDescriber quantityDescriber = selectQuantityDescriber(order);
		// For example, an INFOBRIEF_NATIONAL order in area A with an "aufzahlungen" event yields
		// the surcharge entry. The same order in another area yields nothing. A null describer
		// also yields nothing.
		if ((order.isAreaA() || order.isAreaG()) && quantityDescriber != null) {
			return quantityDescriber.describe(order, event);
		}
		else return Collections.emptySet();
	}
}
