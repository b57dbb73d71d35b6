package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Enclosures;
import de.syrezo.booking.Enclosure;
import de.syrezo.booking.Order;
import de.syrezo.booking.BookingShipment;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of {@link Enclosures}s
 */
public class InsertChangeDescriber extends ChangeDescriber {
	/**
	 * Only one change is ever returned. Enclosure sources are checked first, so their properties
	 * never reach the BookingShipment branch.
	 */
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		if (event.getSource() instanceof Enclosures || event.getSource() instanceof Enclosure) {
			return Collections.singleton(new AmOrderChange("Beilagen", "Die Beilagen wurden geändert."));
		} else if (event.getSource() instanceof BookingShipment) {
			// The property name must be non-null here, since equals is called on it.
			if (event.getPropertyName().equals("inserts")
					|| event.getPropertyName().equals("quantity")
					|| event.getPropertyName().equals("name")) {
				// Comparing with RULE_D.equals lets a null area fall through to the "Mengen"
				// message.
				if (ProductRegistry.RULE_D.equals(order.getArea())) {
					return Collections.singleton(new AmOrderChange("Beilagen", "Die Beilagenkombinationen wurden geändert."));
				} else {
					return Collections.singleton(new AmOrderChange("Mengen", "Die Mengen wurden geändert."));
				}
			}
		}

		return Collections.emptySet();
	}
}
