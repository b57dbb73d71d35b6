/*
 * Handles the quantity events of INFOPOST_NATIONAL orders: surcharges, and four container and
 * pallet quantities, each tied to a ProductOption. The shipment count is handled through the
 * parent. The property name alone decides, since no branch here checks the source.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Set;

/**
 * Describes changes of quantities for product INFOPOST_NATIONAL.
 */
public class InfopostNationalQuantityDescriber extends ShipmentQuantityDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		if (event.getPropertyName().equals("aufzahlungen")) {
			return describeSurchargeQuantity();
		}

		// Each container or pallet property maps to its own ProductOption, whose text goes into
		// the message. The four entries share the "Sendungsmenge" key but differ in wording.
		if (event.getPropertyName().equals("gebindeLR")) {
			return describeQuantityFor(ProductOption.BEH_LR);
		}

		if (event.getPropertyName().equals("gebindePLZ")) {
			return describeQuantityFor(ProductOption.BEH_PLZ);
		}

		if (event.getPropertyName().equals("palettenLZ")) {
			return describeQuantityFor(ProductOption.PAL_LZ);
		}

		if (event.getPropertyName().equals("palettenLR")) {
			return describeQuantityFor(ProductOption.PAL_LR);
		}

		return super.describe(order, event);
	}
}
