/*
 * Picks the update notices for a project property change by switching on the property name: each
 * matching property gets one notice, and all others pass to the base rule.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Set;

/**
 * Quantity changes of INFOPOST_NATIONAL: surcharges and the containers and pallets per sorting.
 */
public class InfopostNationalRule extends ProductRule {

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        // String.valueOf turns a null property name into "null", so the switch never throws, and a
        // nameless event reaches the default branch.
        switch (String.valueOf(event.getPropertyName())) {
            case "aufzahlungen":
                return surchargeQuantityChanged();
            case "gebindeLR":
                return quantityChangedFor(ProductOption.BEH_LR);
            case "gebindePLZ":
                return quantityChangedFor(ProductOption.BEH_PLZ);
            case "palettenLZ":
                return quantityChangedFor(ProductOption.PAL_LZ);
            case "palettenLR":
                return quantityChangedFor(ProductOption.PAL_LR);
            default:
                return super.changesFor(project, event);
        }
    }
}
