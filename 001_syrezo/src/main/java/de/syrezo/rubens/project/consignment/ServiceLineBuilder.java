/*
 * Builds positions with the base order step and, instead of adding each line position to the
 * shipments, hands it to a new journal writer for the project.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.journal.JournalWriter;
import de.syrezo.rubens.project.ordersync.PostalProduct;

public class ServiceLineBuilder extends BundleOrder {

    @Override
    protected void preparePosition(ShipmentPosition pos, PostalProduct listeneintrag) {}
    
    @Override
    protected void registerPosition(MailingProject tour, ShipmentPosition position) {
        new JournalWriter(tour).write(position);
    }
}
