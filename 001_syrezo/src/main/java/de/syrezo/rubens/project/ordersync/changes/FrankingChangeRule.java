/*
 * Turns a property change of the franking into one notice under the heading Frankierung. The
 * source must be a Franking and the property name one of the five listed names; any other event
 * gives an empty set.
 */
package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Franking;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Reports changes of the franking. All listed properties give the same notice; any other franking
 * property is ignored.
 */
public class FrankingChangeRule extends ChangeRule {

	/**
	 * Each event's name is looked up here with contains, so a name added to this list gives the
	 * same notice as the others.
	 */
	private static final List<String> PROPERTIES = Arrays.asList(Franking.TYPE_KEY, "afmKennung", "frankitKennung",
			"blattNummer", "startZL");

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		if (event.getSource() instanceof Franking && PROPERTIES.contains(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Frankierung", "Die Frankierung wurde geändert."));
		}
		return Collections.emptySet();
	}
}
