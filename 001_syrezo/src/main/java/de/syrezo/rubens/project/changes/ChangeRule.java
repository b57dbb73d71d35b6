package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Tells which changes of a project must be sent to order management as an update. Property
 * changes of the project come through {@link #changesFor(MailingProject, PropertyChangeEvent)};
 * other events of the event bus (removed items) through {@link #changesFor(Object)}.
 */
public abstract class ChangeRule {

    public abstract Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event);

    public Set<ChangeNotice> changesFor(Object event) {
        return changesForRemoval(event);
    }

    /**
     * The notices for a removal event; a rule that does not care about removals gives none.
     */
    public Set<ChangeNotice> changesForRemoval(Object object) {
        return Collections.emptySet();
    }
}
