/*
 * Reports changes of an Order's "bezeichnung" and "info" properties as "Projektdaten" entries. It
 * returns a new mutable set, which is empty when neither property matches.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.Set;

public class ProjectDataDescriber extends ChangeDescriber {
    @Override
    public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
        Set<AmOrderChange> result = new HashSet<AmOrderChange>();

        // Both checks require the Order itself as the source, so the same names from other objects
        // are ignored.
        if (event.getPropertyName().equals("bezeichnung") && event.getSource() instanceof Order) {
            result.add(new AmOrderChange("Projektdaten", "Die Bezeichnung wurde geändert."));
        }

        if (event.getPropertyName().equals("info") && event.getSource() instanceof Order) {
            result.add(new AmOrderChange("Projektdaten", "Die Beschreibung wurde geändert."));
        }

        return result;
    }
}
