/*
 * Gives one payment notice for any event whose property is "zahlungsart", whatever its source.
 * Because the constant comes first in the equals call, an event with a null property name gives an
 * empty set.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

public class PaymentTypeChangeRule extends ChangeRule {
    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if ("zahlungsart".equals(event.getPropertyName())) {
            return Collections.singleton(new ChangeNotice("Zahlung", "Die Bezahlart wurde geändert."));
        } else {
            return Collections.emptySet();
        }
    }
}
