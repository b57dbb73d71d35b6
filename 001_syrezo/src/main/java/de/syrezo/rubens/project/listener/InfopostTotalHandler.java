/*
 * Copies the Infopost National total quantity onto the part deliveries in area type A projects
 * whenever that total changes, a part delivery is added or removed, or the part deliveries'
 * activity changes.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.rubens.project.ProductType;

import java.beans.PropertyChangeEvent;

/**
 * Keeps the total quantity of the part deliveries in line with the Infopost National quantity.
 */
class InfopostTotalHandler implements ChangeHandler {

    @Override
    public boolean shouldApply(MailingProject s) {
        return s.isAreaTypeA();
    }

    @Override
    public void onDetach(MailingProject s) {
    }

    @Override
    public void propertyChange(MailingProject s, PropertyChangeEvent e) {
        if ("gesamt".equals(e.getPropertyName())
            || "teileinlieferungGeloescht".equals(e.getPropertyName())
            || "neueTeileinlieferung".equals(e.getPropertyName())
            || "teileinlieferung_aktiv".equals(e.getPropertyName())) {
            MailingProject shipment = s;
            // All four conditions must hold, or the part deliveries' total is left as it was; for
            // example, nothing changes when Infopost National is not among the products or the
            // part delivery list has no entries.
            if (shipment.getProducts().getProductTypes().contains(ProductType.INFOPOST_NATIONAL)
                && shipment.hasPartDeliveries() && shipment.getPartDeliveries().hasEntries()
                && shipment.isOrderManagementReady()) {
                // The quantity for this product type is read as an InfopostNationalMenge so that
                // its gesamt value can be taken.
                InfopostNationalMenge menge = (InfopostNationalMenge) shipment.getQuantities()
                                                                              .getTotalQuantity(ProductType.INFOPOST_NATIONAL);
                shipment.getPartDeliveries().setTotalQuantity(menge.getGesamt());
            }
        }
    }
}
