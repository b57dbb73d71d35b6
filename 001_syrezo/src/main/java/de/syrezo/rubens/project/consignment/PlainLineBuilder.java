/*
 * Builds positions with the base order step and adds each line position straight to the project's
 * shipments, with no extra preparation.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.ordersync.PostalProduct;

public class PlainLineBuilder extends BundleOrder {

    @Override
    protected void preparePosition(ShipmentPosition position, PostalProduct listeneintrag) {}

    @Override
    protected void registerPosition(MailingProject tour, ShipmentPosition position) {
        tour.getShipments().add(position);
    }
}
