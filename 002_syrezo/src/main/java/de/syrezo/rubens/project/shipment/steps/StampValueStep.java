/*
 * Computes the imported postage for Brief zum Kilotarif international as the item price for the
 * single shipment value times its count, and records on the accounting entry that amount, whether
 * it equals the page's calculated total, and whether AFM data exists.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.quantity.Money;
import de.syrezo.postal.orders.AccountingEntry;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.cancel.OrderDetails;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;

import java.math.BigDecimal;

public class StampValueStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        OrderDetails details = ShipmentHelper.getSingleItem(itemGroup);
        BigDecimal shipmentValue = ShipmentHelper.getSingleShipmentValue(itemGroup);
        AccountingEntry pricing = order.getAccounting().getEntry(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
        Money money = Money.ZERO;
        Money itemPrice = details.getPriceFor(shipmentValue);
        // Without a price the postage stays zero; otherwise, for example, 2.50 times 4 gives
        // 10.00.
        if (itemPrice != null) {
            money = money.add(itemPrice.multiply(details.getCountFor(shipmentValue)));
        }
        BriefeZumKilotarifPage page = new BriefeZumKilotarifPage(order);
        pricing.setPostageMatches(money.equals(page.getCalculation().getTotal()));
        pricing.setPostage(money);
        // AFM is flagged whenever AFM data exists for the shipment value.
        pricing.setAfm(details.getAfmData(shipmentValue) != null);
    }

}
