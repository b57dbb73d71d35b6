/*
 * Gives one payment notice for every event raised by a PrepaidFee, whichever property changed.
 * Events from any other source give an empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

public class PrepaymentChangeRule extends ChangeRule {

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if (event.getSource() instanceof PrepaidFee) {
            return Collections.singleton(new ChangeNotice("Zahlung", "Die Vorkasse wurde geändert."));
        } else {
            return Collections.emptySet();
        }
    }
}
