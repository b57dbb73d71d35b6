/*
 * Gives a "Zahlung" entry when the "zahlungsart" property changes on any source, and an empty set
 * otherwise.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the payment type.
 */
public class PaymentTypeDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		// PrepaymentDescriber uses the same "Zahlung" key with a different message.
		if ("zahlungsart".equals(event.getPropertyName())) {
            return Collections.singleton(new AmOrderChange("Zahlung", "Die Zahlungsart wurde geändert."));
        }
		
		return Collections.emptySet();
	}
}
