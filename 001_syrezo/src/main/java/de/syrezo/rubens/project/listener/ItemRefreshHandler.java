/*
 * Copies a part delivery's bundle item list onto its delivery, for area type A and D projects.
 * This happens whenever a consignment changes or containers and destination lists are added or
 * removed. Property events arrive through propertyChange together with the shipment. The four
 * event-bus subscribers, registered when the dispatcher processes this handler's annotations, read
 * the shipment remembered by shouldApply. Each path first looks up the part delivery concerned and
 * then calls refreshItem, which falls back to the first part delivery when the lookup gives null.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.Consignment;

import java.beans.PropertyChangeEvent;

import org.bushe.swing.event.annotation.EventSubscriber;

public class ItemRefreshHandler implements ChangeHandler {

    /**
     * Set by shouldApply whatever it returns and cleared by onDetach; the event-bus methods rely
     * on it because their events carry no shipment.
     */
    private MailingProject currentShipment;

    @Override
    public boolean shouldApply(MailingProject shipment) {
        this.currentShipment = shipment;
        return shipment.isAreaTypeA() || shipment.isAreaTypeD();
    }

    @Override
    public void onDetach(MailingProject currentShipment) {
        this.currentShipment = null;
    }

    @Override
    public void propertyChange(MailingProject shipment, PropertyChangeEvent event) {
        if (event.getSource() instanceof Consignment) {
            refreshItem(shipment, findItemForPosition(shipment, (Consignment) event.getSource()));
        }
    }

    @EventSubscriber
    public void onProjectEvent(ContainerGroup.ItemAdded e) {
        MailingProject s = currentShipment;
        Consignment unit = e.getUnit();
        refreshItem(s, findItemForPosition(s, unit));
    }

    @EventSubscriber
    public void onProjectChange(ContainerGroup.ItemRemoved e) {
        MailingProject s = currentShipment;
        Consignment unit = e.getUnit();
        refreshItem(s, findItemForPosition(s, unit));
    }

    @EventSubscriber
    public void onPalletEvent(DestinationList.Added e) {
        DestinationList list = e.getOwner();
        MailingProject shipment = currentShipment;
        refreshItem(shipment, findItemForPallet(shipment, list));
    }

    @EventSubscriber
    public void onPalletChange(DestinationList.Removed e) {
        DestinationList list = e.getOwner();
        MailingProject shipment = currentShipment;
        refreshItem(shipment, findItemForPallet(shipment, list));
    }

    private void refreshItem(MailingProject shipment, PartialDelivery item) {
        // Null means no part delivery matched or the project has none, so the first part delivery
        // is refreshed instead.
        if (item == null) {
            item = shipment.getFirstPartDelivery();
        }
        ItemList itemList = item.getBundleList().getItemList();
        // A missing item list leaves the delivery's current list in place.
        if (itemList != null) {
            item.getDelivery().setItemList(itemList);
        }
    }

    private PartialDelivery findItemForPallet(MailingProject shipment, DestinationList list) {
        PartialDelivery located = null;
        if (shipment.hasPartDeliveries()) {
            for (PartialDelivery item : shipment.getPartDeliveries()) {
                // Matched by identity against each part delivery's own bundle list; the first
                // match wins.
                if (list == item.getBundleList()) {
                    located = item;
                    break;
                }
            }
        } else {
            located = null;
        }
        return located;
    }

    private PartialDelivery findItemForPosition(MailingProject shipment,
                                                Consignment pallet) {
        PartialDelivery located = null;
        if (shipment.hasPartDeliveries()) {
            // The consignment's getContainerType result is taken directly as its part delivery.
            located = pallet.getContainerType();
        } else {
            located = null;
        }
        return located;
    }
}
