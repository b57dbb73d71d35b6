/*
 * Treats six property names, from any source, as a change of the shipment type. Each one gives the
 * same single "Sendungsart" entry; all other names give an empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the shipment type.
 */
public class ShipmentTypeDescriber extends ChangeDescriber {
    @Override
    public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
        // Every match returns the same entry, so the order of these checks does not change the
        // result. A further property needs only one more check.
        if ("listeProduktvarianten".equals(event.getPropertyName())) {
            return describeShipmentTypeChange();
        }
        if ("zusatzleistungen".equals(event.getPropertyName())) {
            return describeShipmentTypeChange();
        }
        if ("zielgruppe".equals(event.getPropertyName())) {
            return describeShipmentTypeChange();
        }
        if ("werbung".equals(event.getPropertyName())) {
            return describeShipmentTypeChange();
        }
        if ("sendungsart".equals(event.getPropertyName())) {
            return describeShipmentTypeChange();
        }
        // VariantDescriber also reacts to "format", with a "Format" entry, when the source is not
        // a Consignment.
        if ("format".equals(event.getPropertyName())) {
            return describeShipmentTypeChange();
        }
        return Collections.emptySet();
    }

    /**
     * Shared by all six checks, so the entry does not say which property changed.
     */
    private Set<AmOrderChange> describeShipmentTypeChange() {
        return Collections.singleton(new AmOrderChange("Sendungsart", "Die Sendungsart wurde geändert."));
    }

}
