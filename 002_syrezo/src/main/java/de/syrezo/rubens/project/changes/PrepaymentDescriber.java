package de.syrezo.rubens.project.changes;

import de.syrezo.g.booking.Order;
import de.syrezo.domain.model.Prepayment;
import de.syrezo.rubens.project.b.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the prepayment information, that is the {@link Prepayment}s.
 */
public class PrepaymentDescriber extends ChangeDescriber {
	/**
	 * Any property change on a Prepayment gives the same "Zahlung" entry, whatever its property
	 * name.
	 */
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		if (event.getSource() instanceof Prepayment) {
            return Collections.singleton(new AmOrderChange("Zahlung", "Die Vorkasse wurde geändert."));
        }
		
		return Collections.emptySet();
	}
}
