package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

import java.text.MessageFormat;
import java.util.Iterator;

/**
 * Processes the order's shipments one insert at a time: each shipment of the insert that belongs
 * to the given order is handed to the product's hook with the reader of that order.
 */
abstract class BaseItemStep {

    /**
     * Processes every insert once for each part delivery, with that part delivery's order number.
     */
    protected void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {
        for (Iterator<PartialDelivery> dit = project.getPartDeliveries().iterator(); dit.hasNext();) {
            PartialDelivery pd = dit.next();
            Iterator<Insert> it = project.getShipmentList().iterator();
            while (it.hasNext()) {
                processInsert(group, project, pd, it.next(), pd.getOrderNumber());
            }
        }
    }

    /**
     * An order the group does not hold is rejected.
     */
    protected void processInsert(ShipmentGroup group, MailingProject project, PartialDelivery partDelivery, Insert insert,
        OrderReference orderNumber) throws ClientException {
        PostageOrderReader reader = group.findShipment(orderNumber);
        if (reader == null) {
            throw new ClientException(MessageFormat.format("Der Auftrag {0} ist nicht vorhanden.", orderNumber));
        }
        for (ShipmentReference shipment : insert.getShipments()) {
            if (orderNumber == null || orderNumber.equals(shipment.getOrderReference())) {
                fillPosition(reader, shipment, project, partDelivery, insert);
            }
        }
    }

    protected void fillPosition(PostageOrderReader reader, ShipmentReference shipment, MailingProject project,
        PartialDelivery partDelivery, Insert insert) throws ClientException {
        applyItem(reader, shipment, project, partDelivery, insert);
    }

    protected void applyItem(PostageOrderReader reader, ShipmentReference item, MailingProject project, PartialDelivery part,
        Insert insert) throws ClientException {
    }
}
