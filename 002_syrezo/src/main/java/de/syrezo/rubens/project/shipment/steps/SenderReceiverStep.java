/*
 * Copies the item group's sender and receiver names, with spaces normalized by TextUtil, onto the
 * order.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.project.order.ItemGroup;

public class SenderReceiverStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        String senderName = TextUtil.normalizeSpaces(itemGroup.getSenderName());
        // A null result leaves the order's existing name unchanged; the same holds for the
        // receiver below.
        if (senderName != null) {
            order.setSenderName(senderName);
        }
        String receivername = TextUtil.normalizeSpaces(itemGroup.getReceiverName());
        if (receivername != null) {
            order.setReceiverName(receivername);
        }
    }

}
