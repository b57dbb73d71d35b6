/*
 * Maps the two customer order number events, "neueKundennummer" and "kundennummerGeloescht", to
 * one "Kundenauftragsnummer" entry each, whatever the event source; every other property name
 * gives an empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

public class CustomerOrderNumberDescriber extends ChangeDescriber {
    @Override
    public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
        if (event.getPropertyName().equals("neueKundennummer")) {
            return Collections.singleton(new AmOrderChange("Kundenauftragsnummer", "Es wurde eine neue Kundenauftragsnummer vergeben."));
        }
        if (event.getPropertyName().equals("kundennummerGeloescht")) {
            return Collections.singleton(new AmOrderChange("Kundenauftragsnummer", "Es wurde eine Kundenauftragsnummer geloescht."));
        }

        // Any other property name ends here, whatever the event source.
        return Collections.emptySet();
    }
}
