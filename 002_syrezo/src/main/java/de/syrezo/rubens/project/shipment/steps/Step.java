package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.ItemGroup;

/**
 * Transfers one aspect of an imported item group into the order.
 */
public interface Step {

    /**
     * Copies one aspect of the item group into the order; a ClientException stops the transfer.
     */
    void execute(ItemGroup itemGroup, Order order) throws ClientException;

}
