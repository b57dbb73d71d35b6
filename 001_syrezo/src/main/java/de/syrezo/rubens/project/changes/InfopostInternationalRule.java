/*
 * Picks the update notices for a project property change, testing the surcharge property and then
 * the weight key before the base rule's shipment-count check.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Set;

/**
 * Quantity changes of INFOPOST_INTERNATIONAL: surcharges and weights, from any source.
 */
public class InfopostInternationalRule extends ProductRule {

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if ("aufzahlungen".equals(event.getPropertyName())) {
            return surchargeQuantityChanged();
        }
        // The key is a ShipmentItem constant, so renaming it there changes what counts here.
        if (ShipmentItem.WEIGHT_KEY.equals(event.getPropertyName())) {
            return weightChanged();
        }
        return super.changesFor(project, event);
    }
}
