/*
 * Maps a change of the part deliveries to at most one notice, and the first matching check
 * returns. The deleted, new and active list events match on the name alone. The last-partial and
 * name checks also need a PartialDelivery as source. Each set returned holds one notice or none.
 */
package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports changes of how the shipments are handed in: the part deliveries, their names and the
 * last one. The first matching check wins.
 */
public class SenderChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		// Both name and source must match; the same name from another source falls through to the
		// later checks and, unless another name matches, to the empty set.
		if (PartialDelivery.LAST_PARTIAL.equals(event.getPropertyName()) && event.getSource() instanceof PartialDelivery) {
			return Collections.singleton(new ChangeNotice("Einlieferung", "Die Einlieferungsart wurde geändert."));
		}
		if (PartialDeliveryList.PARTIAL_DELIVERY_DELETED.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Einlieferung", "Eine Teileinlieferung wurde gelöscht."));
		}
		if (PartialDeliveryList.NEW_PARTIAL_DELIVERY.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Einlieferung", "Eine Teileinlieferung wurde hinzugefügt."));
		}
		if (PartialDeliveryList.ACTIVE.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Einlieferung", "Teileinlieferung wurde aktiviert."));
		}
		// This is the only check filed under the heading Teileinlieferung rather than
		// Einlieferung.
		if (PartialDelivery.NAME.equals(event.getPropertyName()) && event.getSource() instanceof PartialDelivery) {
			return Collections.singleton(new ChangeNotice("Teileinlieferung", "Eine Teileinlieferungsbezeichnung wurde geändert."));
		}
		return Collections.emptySet();
	}
}
