package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OriginalShipment;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

import java.util.Iterator;

/**
 * Only ever switches the list prepaid calculation on. A flag already set stays set, and it is also
 * set when the reader has a price summary for the position.
 */
public class ItemFlagUpdater implements OrderStep {

    @Override
    public void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {

        Iterator<ShipmentPosition> it = project.getShipments().iterator();
        while (it.hasNext()) {
            ShipmentPosition pos = it.next();


            // Positions without a product are skipped, and so are positions without an original
            // shipment.
            if (pos.getProduct() == null)
                continue;

            OriginalShipment shipment = pos.getOriginalShipment();

            if (shipment != null) {

                // The reader is the group item whose source id matches the one of the original
                // shipment.
                PostageOrderReader reader =
                    (PostageOrderReader) group.findItem(shipment.getSourceId());

                PrepaidFee payment = project.getPayment().getFee(pos.getProduct());

                boolean calculatePrepaidOnList =
                    payment.isCalculatePrepaidOnList() || reader.getPriceSummary(shipment.getPositionKey()) != null;

                payment.setCalculatePrepaidOnList(calculatePrepaidOnList);
            }
        }
    }
}
