/*
 * Turns shipment position events into change notices. A change to a position's "size" property
 * gives one "Maße" notice, and removing a position gives one "Shipments" notice. Any other event
 * gives an empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.ObjectSet.RemoveEvent;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

public class DimensionChangeRule extends ChangeRule {

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if (event.getSource() instanceof ShipmentPosition && event.getPropertyName().equals("size")) {
            return Collections.singleton(new ChangeNotice("Maße", "Die Größe wurde geändert."));
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public Set<ChangeNotice> changesForRemoval(Object object) {
        // The argument is a plain Object. Only a RemoveEvent whose removed item is a
        // ShipmentPosition counts; anything else ends in the empty set.
        if (object instanceof RemoveEvent) {
            RemoveEvent removeEvent = (RemoveEvent) object;
            if (removeEvent.getItem() instanceof ShipmentPosition) {
                return Collections.singleton(new ChangeNotice("Shipments", "Es wurden Shipments entfernt."));
            }
        }
        return Collections.emptySet();
    }
}
