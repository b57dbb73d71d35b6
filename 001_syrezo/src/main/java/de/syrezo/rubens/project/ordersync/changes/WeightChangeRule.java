/*
 * Gives one notice under Sendungsmenge when a ShipmentPosition fires its total-weight property.
 * Any other source or name yields an empty set.
 */
package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports a changed total weight of a shipment position, under the quantities.
 */
public class WeightChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		// Both conditions are needed, so a total-weight name fired by another source is ignored.
		if (event.getSource() instanceof ShipmentPosition && ShipmentPosition.TOTAL_WEIGHT.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Sendungsmenge", "Das Gewicht wurde geändert."));
		}
		return Collections.emptySet();
	}
}
