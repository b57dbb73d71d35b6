/*
 * Reports insert and quantity changes as notices. Any event from an InsertList or an Insert gives
 * an insert notice, whatever the property. A ShipmentPosition change to "inserts", "quantity" or
 * "name" gives one notice whose topic depends on the project area. All other events give an empty
 * set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.InsertList;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

public class ItemChangeRule extends ChangeRule {
    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if (event.getSource() instanceof InsertList || event.getSource() instanceof Insert) {
            return Collections.singleton(new ChangeNotice("Beilagen", "Die Beilagen wurden geändert."));
        } else if (event.getSource() instanceof ShipmentPosition &&
                (event.getPropertyName().equals("inserts") || event.getPropertyName().equals("quantity") || event.getPropertyName().equals("name"))) {
            // In the insert combination area these position changes count as insert combination
            // changes; in any other area they count as quantity changes.
            if (ProcessType.INSERT_COMBINATIONS.equals(project.getArea())){
                return Collections.singleton(new ChangeNotice("Beilagen", "Die Beilagenkombinationen wurden geändert."));
            } else {
                return Collections.singleton(new ChangeNotice("Mengen", "Die Mengen wurden geändert."));
            }
        } else {
            return Collections.emptySet();
        }
    }
}
