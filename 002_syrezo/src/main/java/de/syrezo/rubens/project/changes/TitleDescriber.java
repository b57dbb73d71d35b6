/*
 * Reports a "zkz" change as a "Titel" entry and any event from a ProductSelection as a "Produkt"
 * entry.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProductSelection;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the title and of the {@link ProductSelection}.
 */
public class TitleDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		// This check comes first, so a "zkz" event from a ProductSelection gives the "Titel"
		// entry, not "Produkt".
		if ("zkz".equals(event.getPropertyName())) {
			return Collections.singleton(new AmOrderChange("Titel", "Die Zeitungskennzahl (ZKZ) wurde geändert."));
		}

		if (event.getSource() instanceof ProductSelection) {
			return Collections.singleton(new AmOrderChange("Produkt", "Die Art der Distribution wurde geändert."));
		}

		return Collections.emptySet();
	}
}
