package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.nodes.NodeException;

import java.beans.PropertyChangeEvent;

/**
 * A rule that reacts to property changes of the open project. When a project opens, the
 * dispatcher asks each handler whether it applies; the active ones then hear every change until
 * the project closes.
 */
public interface ChangeHandler {

    boolean shouldApply(MailingProject project) throws NodeException;

    void onDetach(MailingProject project);

    void propertyChange(MailingProject project, PropertyChangeEvent event);
}
