/*
 * Gives the pricing steps the one delivery and the one shipment value of an item group, rejecting
 * any other count with a ClientException.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.cancel.OrderDetails;

import java.math.BigDecimal;
import java.text.MessageFormat;

/**
 * Access to the single shipment item and shipment supported for Brief zum Kilotarif international.
 */
public class ShipmentHelper {

    /**
     * Validates the delivery first, so a group with several deliveries fails on that check before
     * amounts are looked at.
     */
    public static BigDecimal getSingleShipmentValue(ItemGroup itemGroup) throws ClientException {
        OrderDetails details = getSingleItem(itemGroup);
        if (details.getAmounts().size() != 1) {
            throw new ClientException(MessageFormat.format("Bei {0} wird nur genau ein Shipment unterstützt.", ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
        }
        return details.getAmounts().get(0);
    }

    /**
     * Zero deliveries fail here as well as two or more.
     */
    public static OrderDetails getSingleItem(ItemGroup itemGroup) throws ClientException {
        if (itemGroup.getDeliveries().size() != 1) {
            throw new ClientException(MessageFormat.format("Bei {0} wird nur genau ein ShipmentItem unterstützt.", ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
        }
        return itemGroup.getDeliveries().get(0);
    }

}
