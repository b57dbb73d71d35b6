/*
 * Picks the update notices for a project property change: weight first, then shipment counts on
 * service-keyed items, then the base rule's check of a Menge's shipment count.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Quantity changes of BRIEF_ZUM_KILOTARIF_INTERNATIONAL: weights, and the counts of additional
 * services (quantities kept under a service option).
 */
public class KiloRateInternationalRule extends ProductRule {

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if (ShipmentItem.WEIGHT_KEY.equals(event.getPropertyName())) {
            return weightChanged();
        }
        // A "sendungen" change counts as a service quantity only on a ShipmentItem whose key names
        // a service; without a key or a service it falls through to the base rule.
        if ("sendungen".equals(event.getPropertyName()) && event.getSource() instanceof ShipmentItem
                && ((ShipmentItem) event.getSource()).getKey() != null
                && ((ShipmentItem) event.getSource()).getKey().getService() != null) {
            return Collections.singleton(new ChangeNotice("Zusatzleistungen",
                    "Die Menge für Zusatzleistungen wurde geändert."));
        }
        return super.changesFor(project, event);
    }
}
