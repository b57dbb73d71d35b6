/*
 * Maps issue-data property names to "Ausgabe" entries: the shipping service, a group of six
 * newspaper-number properties, and the product variants. Sources are never checked, so only the
 * property name decides. Unmatched names give an empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Describes changes of the issue data.
 */
public class IssueChangeDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		if ("versandservice".equals(event.getPropertyName())) {
			return Collections.singleton(new AmOrderChange("Ausgabe", "Der Versandservice wurde geändert."));
		}
		
		// The six number and year-range names all give the same message. The lookup set is built
		// anew on each call.
		if (new HashSet<String>(Arrays.asList("zeitungsNr", "autoZeitungsNr", "erscheinungsjahr",
				"erscheinungsjahrBis", "laufendeNr", "laufendeNrBis")).contains(event.getPropertyName())) {
			return Collections.singleton(new AmOrderChange("Ausgabe", "Die Zeitungsnummer wurde geändert."));
		}
		
		if ("variants".equals(event.getPropertyName())) {
			return Collections.singleton(new AmOrderChange("Ausgabe", "Die Produktvariante wurde geändert."));
		}
		
		return Collections.emptySet();
	}
}
