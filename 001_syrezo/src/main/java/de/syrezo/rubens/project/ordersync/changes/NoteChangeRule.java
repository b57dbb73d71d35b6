package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports a change to the name or description of the project itself. Events from other sources
 * with the same property names are ignored.
 */
public class NoteChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		if (event.getSource() instanceof MailingProject) {
			if (MailingProject.DESCRIPTION.equals(event.getPropertyName())) {
				return Collections.singleton(new ChangeNotice("Projektdaten", "Die Bezeichnung wurde geändert."));
			}
			if (MailingProject.INFO.equals(event.getPropertyName())) {
				return Collections.singleton(new ChangeNotice("Projektdaten", "Die Beschreibung wurde geändert."));
			}
		}
		return Collections.emptySet();
	}
}
