package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.booking.BookingShipment;
import de.syrezo.booking.ItemSet.RemovedEvent;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the size of {@link BookingShipment}s
 */
public class SizeDescriber extends ChangeDescriber {
    /**
     * Only the "size" property of a BookingShipment counts. Other BookingShipment properties are left to
     * other describers.
     */
    @Override
    public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
        if (event.getSource() instanceof BookingShipment && event.getPropertyName().equals("size")) {
            return Collections.singleton(new AmOrderChange("Maße", "Die Größe wurde geändert."));
        }
        return Collections.emptySet();
    }

    @Override
    public Set<AmOrderChange> describe(Object e) {
        // Only removals of a BookingShipment are reported. Removals of other items give an empty set.
        if (e instanceof RemovedEvent && ((RemovedEvent) e).getItem() instanceof BookingShipment) {
            return Collections.singleton(new AmOrderChange("Shipments", "Es wurden Shipments entfernt."));
        }
        return Collections.emptySet();
    }
}
