/*
 * Reacts to three part-delivery events of the project. When a delivery is flagged as last, the
 * flag is cleared on every other delivery. An added delivery takes the flag when no other delivery
 * is dated later. When the last delivery is removed, the flag passes to the list's final entry. No
 * state is kept between events.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;

/**
 * Keeps exactly one part delivery of a shipment marked as the last one when the part deliveries change.
 */
class DeliveryOrderHandler implements ChangeHandler {

    /**
     * Active for every project, whatever its area type.
     */
    @Override
    public boolean shouldApply(MailingProject s) {
        return true;
    }

    @Override
    public void onDetach(MailingProject s) {
    }

    @Override
    public void propertyChange(MailingProject s, PropertyChangeEvent e) {
        if ("letzteTeileinlieferung".equals(e.getPropertyName())) {
            boolean newValue = (((Boolean) e.getNewValue()).booleanValue());
            if (newValue) {
                Iterator<PartialDelivery> itr = s.getPartDeliveries().iterator();
                while (itr.hasNext()) {
                    PartialDelivery item = itr.next();
                    // Compared by identity, so the delivery that raised the event keeps its flag
                    // while every other flagged one is cleared.
                    if (item.isLastPartial() && item != e.getSource()) {
                        item.setLastPartial(false);
                    }
                }
            }
        } else if ("neueTeileinlieferung".equals(e.getPropertyName())) {
            PartialDelivery del = (PartialDelivery) e.getNewValue();
            boolean lastDelivery = true;
            Iterator<PartialDelivery> itr = s.getPartDeliveries().iterator();
            while (itr.hasNext()) {
                PartialDelivery item = itr.next();
                if (del != item) {
                    // Only a strictly later date counts against the new delivery, so one dated the
                    // same day as the latest existing delivery still becomes the last.
                    if (del.getDelivery().getDate().before(item.getDelivery().getDate())) {
                        lastDelivery = false;
                    }
                }
            }
            if (lastDelivery) {
                del.setLastPartial(true);
            }
        } else if ("teileinlieferungGeloescht".equals(e.getPropertyName())) {
            PartialDelivery del = (PartialDelivery) e.getOldValue();
            if (del.isLastPartial()) {
                // Position decides here, not date: whichever entry now sits at the end of the list
                // becomes the last one.
                s.getPartDeliveries().get(s.getPartDeliveries().size() - 1).setLastPartial(true);
            }
        }
    }
}
