/*
 * Gives one "Frankierung" entry when a Franking object fires a change on one of five franking
 * properties. Events from other sources, or on other properties, give an empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.franking.fee.Franking;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of {@link Franking}s
 */
public class FrankingDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		// The source check wraps all five property tests, so the same property names from a
		// non-Franking source are ignored.
		if (event.getSource() instanceof Franking) {
			if ("freimachungsart".equals(event.getPropertyName()))
				return describeFrankingChange();
			
			if ("afmKennung".equals(event.getPropertyName()))
				return describeFrankingChange();
			
			if ("frankitKennung".equals(event.getPropertyName()))
				return describeFrankingChange();
			
			if ("blattNummer".equals(event.getPropertyName()))
				return describeFrankingChange();
			
			if ("startZL".equals(event.getPropertyName()))
				return describeFrankingChange();
		}
		
		return Collections.emptySet();
	}

	/**
	 * All five properties share this one entry, so the result does not say which franking field
	 * changed.
	 */
	private Set<AmOrderChange> describeFrankingChange() {
		return Collections.singleton(new AmOrderChange("Frankierung", "Die Frankierung wurde geändert."));
	}
}
