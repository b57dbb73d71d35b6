package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.laendernachweis.table.ProofTableModel;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports shipment IDs added to or removed from the shipping plan; the proof table publishes
 * these on the event bus. Property changes give nothing.
 */
public class ReferenceChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		return Collections.emptySet();
	}

	@Override
	public Set<ChangeNotice> changesFor(Object event) {
		if (event instanceof ProofTableModel.ProofsAddedEvent) {
			return Collections.singleton(new ChangeNotice("Versandplan", "Sendungs-IDs wurden hinzugefügt."));
		}
		if (event instanceof ProofTableModel.ProofsRemovedEvent) {
			return Collections.singleton(new ChangeNotice("Versandplan", "Sendungs-IDs wurden gelöscht."));
		}
		return Collections.emptySet();
	}
}
