package de.syrezo.mailing.franking.delivery;

import de.syrezo.rubens.project.PostOrder;

/**
 * Works on the handover data of a part delivery or shipment.
 */
public class DeliveryCalculator {

    /**
     * Removes what ties the handover to an order already placed: its deposit number and order
     * date. A null handover is left alone.
     */
    public void unlink(PostOrder delivery) {
        if (delivery == null) {
            return;
        }
        delivery.setDepositNumber(null);
        delivery.setOrderDate(null);
    }
}
