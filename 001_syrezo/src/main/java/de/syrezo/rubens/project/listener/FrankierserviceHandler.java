/*
 * Attaches to area type A projects only but takes no action on any event, including the one
 * property it names; shouldApply declares NodeException, which the dispatcher's opening code
 * catches and reports.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.nodes.NodeException;

import java.beans.PropertyChangeEvent;

public class FrankierserviceHandler implements ChangeHandler {

    @Override
    public boolean shouldApply(MailingProject s) throws NodeException {
        return s.isAreaTypeA();
    }

    @Override
    public void onDetach(MailingProject s) {
    }

    @Override
    public void propertyChange(MailingProject s, PropertyChangeEvent e) {
        if ("FrankierserviceBriefsendungenNational".equals(e.getPropertyName())) {
            // no action for this property
        }
    }
}
