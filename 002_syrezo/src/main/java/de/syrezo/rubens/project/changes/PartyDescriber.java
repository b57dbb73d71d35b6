/*
 * Reports a change of the "einlieferer" or "zahlungspflichtiger" property as one entry keyed by
 * that role. The event source is not checked, and other names give an empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the parties of the order.
 */
public class PartyDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		if ("einlieferer".equals(event.getPropertyName())) {
			return Collections.singleton(new AmOrderChange("Einlieferer", "Ein anderer Einlieferer wurde ausgewählt."));
		}

		if ("zahlungspflichtiger".equals(event.getPropertyName())) {
			return Collections.singleton(new AmOrderChange("Zahlungspflichtiger", "Ein anderer Zahlungspflichtiger wurde ausgewählt."));
		}

		return Collections.emptySet();
	}
}
