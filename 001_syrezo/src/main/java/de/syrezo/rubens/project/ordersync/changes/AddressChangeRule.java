package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.CustomerInfo;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports another depositor or payer chosen for the order. It matches on the property name alone,
 * so events from any source with these names are reported.
 */
public class AddressChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		if (CustomerInfo.DEPOSITOR_ROLE.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Einlieferer", "Ein anderer Einlieferer wurde ausgewählt."));
		}
		if (CustomerInfo.PAYER_ROLE.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Zahlungspflichtiger", "Ein anderer Zahlungspflichtiger wurde ausgewählt."));
		}
		return Collections.emptySet();
	}
}
