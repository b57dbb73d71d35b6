/*
 * For each shipment position that has a product and an original insert, sets the prepaid-on-list
 * flag of the prepaid fee for that product. The flag becomes true when any shipment reference of
 * the insert has a price summary in the reader the group holds for the reference's order, and a
 * flag that is already true stays true.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Insert;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

import java.util.Iterator;

public class ItemFlagUpdater implements OrderStep {

    @Override
    public void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {

        Iterator<ShipmentPosition> it = project.getShipments().iterator();
        while (it.hasNext()) {
            ShipmentPosition pos = it.next();


            // Positions without a product are skipped, so no prepaid fee is added for them.
            if (pos.getProduct() == null)
                continue;

            Insert shipment = pos.getOriginalShipment();

            if (shipment != null) {

                PrepaidFee payment = project.getPayment().addPrepaidFee(pos.getProduct());

                // The loop starts from the value this fee already carries, so the result is an OR
                // over the existing flag and every reference; a reference without a price summary
                // never clears it.
                boolean calculatePrepaidOnList = payment.isCalculatePrepaidOnList();

                // The reader of each shipment is the group item whose order matches the one the
                // original shipment was reported under.
                for (ShipmentReference ref : shipment.getShipments()) {
                    PostageOrderReader reader =
                        (PostageOrderReader) group.findItem(ref.getOrderReference());
                    calculatePrepaidOnList |= reader.getPriceSummary(ref.getShipmentId()) != null;
                }

                payment.setCalculatePrepaidOnList(calculatePrepaidOnList);
            }
        }
    }
}
