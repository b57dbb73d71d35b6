/*
 * Switches the part deliveries off, never on, in area type A projects, reacting only to events
 * whose source equals the project's product selection.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;

import java.beans.PropertyChangeEvent;

/**
 * Verfolgt die Infopost National. Wenn die deaktiviert wird oder mehrere Produkte gewählt sind, werden die
 * Teileinlieferungen deaktiviert.
 */
class InfopostNationalHandler implements ChangeHandler {

    @Override
    public boolean shouldApply(MailingProject s) {
        return s.isAreaTypeA();
    }

    @Override
    public void onDetach(MailingProject s) {
    }

    @Override
    public void propertyChange(MailingProject s, PropertyChangeEvent e) {
        if (s.getProducts().equals(e.getSource())) {
            // Checked before the property name, so any product event while more than one product
            // type is chosen deactivates the part deliveries.
            if (s.getProducts().getProductTypes().size() > 1) {
                s.getPartDeliveries().setActive(false);
            } else if ("infopostNational".equals(e.getPropertyName())) {
                if (!(((Boolean) e.getNewValue()).booleanValue())) {
                    s.getPartDeliveries().setActive(false);
                }
            }
        }
    }
}
