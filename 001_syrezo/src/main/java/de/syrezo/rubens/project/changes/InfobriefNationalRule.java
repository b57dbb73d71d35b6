/*
 * Picks the update notices for a project property change: the surcharge property is answered here,
 * and any other property by the base rule.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Set;

/**
 * Quantity changes of INFOBRIEF_NATIONAL: surcharges, then the shipment count.
 */
public class InfobriefNationalRule extends ProductRule {

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if ("aufzahlungen".equals(event.getPropertyName())) {
            return surchargeQuantityChanged();
        }
        // There, only a Menge's "sendungen" change counts.
        return super.changesFor(project, event);
    }
}
