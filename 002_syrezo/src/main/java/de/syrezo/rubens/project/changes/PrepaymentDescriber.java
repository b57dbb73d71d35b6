package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.booking.Payment.ProductPayment;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the prepayment information, that is the {@link ProductPayment}s.
 */
public class PrepaymentDescriber extends ChangeDescriber {
	/**
	 * Any property change on a ProductPayment gives the same "Zahlung" entry, whatever its property
	 * name.
	 */
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		if (event.getSource() instanceof ProductPayment) {
            return Collections.singleton(new AmOrderChange("Zahlung", "Die Vorkasse wurde geändert."));
        }
		
		return Collections.emptySet();
	}
}
