/*
 * Records on the order's accounting entry for its product the imported postage summed over all
 * consignments, whether it equals the total PostageCalculator computes, and whether the item group
 * pays by AFM.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.quantity.Money;
import de.syrezo.postal.orders.AccountingEntry;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postal.orders.parts.delivery.PostageCalculator;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.ItemGroup;

public class StampFlagsStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        ProductType product = order.getProduct();
        AccountingEntry pricing = order.getAccounting().getEntry(product);
        // Starts at zero, so an order without consignments records zero postage.
        Money money = Money.ZERO;
        for (Object consignment : order.getConsignments()) {
            money = money.add(itemGroup.totalPostage((Consignment) consignment));
        }
        PostageCalculator generator = new PostageCalculator(order);
        // the imported postage is marked as matching when it equals the calculated total
        pricing.setPostageMatches(money.equals(generator.forProduct(order.getProduct()).getTotal()));
        pricing.setPostage(money);
        // True only for the franking type AFM; a null payment method gives false.
        pricing.setAfm(FrankingType.AFM.equals(itemGroup.getPaymentMethod()));
    }

}
