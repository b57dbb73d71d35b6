/*
 * Maps the two indexed events that ProjectElement fires when a customer reference is added or
 * removed to one notice each, both filed under the same key; every other event gives an empty set.
 */
package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports when a customer order number is added or removed. It matches on the property name alone.
 */
public class CustomerChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		// These are the names fired by ProjectElement.addOrder and removeOrder; the index carried
		// by the events is not used here.
		if ("neueKundennummer".equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Kundenauftragsnummer", "Es wurde eine neue Kundenauftragsnummer vergeben."));
		}
		if ("kundennummerGeloescht".equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Kundenauftragsnummer", "Es wurde eine Kundenauftragsnummer geloescht."));
		}
		return Collections.emptySet();
	}
}
