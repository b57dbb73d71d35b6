package de.syrezo.rubens.project.changes;

import de.syrezo.franking.fee.ZusatzleistungMenge;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of quantities for product BRIEF_ZUM_KILOTARIF_INTERNATIONAL.
 */
public class KilotarifQuantityDescriber extends ShipmentQuantityDescriber {
    /**
     * Used only for "sendungen" events from a ZusatzleistungMenge. The inherited check handles
     * "sendungen" only from a Menge.
     */
    Set<AmOrderChange> describeAdditionalServices() {
        return Collections.singleton(new AmOrderChange("Zusatzleistungen", "Die Menge für Zusatzleistungen wurde geändert."));
    }


    @Override
    public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
        // Matches "gewichtmenge" from any source. Anything not handled here falls back to the
        // shipment quantity check.
        if (event.getPropertyName().equals("gewichtmenge")) {
            return describeWeightQuantity();
        }
        if (event.getPropertyName().equals("sendungen") && event.getSource() instanceof ZusatzleistungMenge) {
            return describeAdditionalServices();
        }
        return super.describe(order, event);
    }
}
