/*
 * Checks that every delivery of the item group carries the same set of article ids and stores that
 * set as the whitelisted product codes.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.cancel.OrderDetails;

import java.util.HashSet;
import java.util.Set;

public class ProductNumberStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        Set<String> productNumbers = null;
        Set<String> compareProductNumbers = null;
        for (OrderDetails orderDetails : itemGroup.getDeliveries()) {
            productNumbers = orderDetails.getArticleIds();
            if (compareProductNumbers == null) {
                // The first delivery's ids become the reference; each later one, compared as a
                // set, must match, so order and duplicates do not matter.
                compareProductNumbers = new HashSet<String>(productNumbers);
            }
            if (!compareProductNumbers.equals(new HashSet<String>(productNumbers))) {
                throw new ClientException("Die freigeschalteten Produktnummern müssen in jeder Teileinlieferung angegeben sein.");
            }
        }
        // Passes the last delivery's collection, or null when the item group has no deliveries.
        order.getOrderManagement().setWhitelistedProductCodes(productNumbers);
    }

}
