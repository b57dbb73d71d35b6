/*
 * Fills the quantity entry for Brief zum Kilotarif international from the single delivery and its
 * single shipment value, then adds product features for the positions priced at that value.
 * execute stores the order in context before calling addProductStamps, which builds a
 * BriefeZumKilotarifPage on it.
 */
package de.syrezo.rubens.project.shipment.steps;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.franking.fee.Region;
import de.syrezo.postal.orders.parts.products.quantities.QuantityEntry;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.cancel.OrderDetails;
import de.syrezo.rubens.project.cancel.OrderPosition;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Collection;

public class PricingStep implements Step {

    /**
     * Set at the start of each execute and read by addProductStamps.
     */
    private Order context;

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        context = order;
        OrderDetails details = ShipmentHelper.getSingleItem(itemGroup);
        BigDecimal shipmentValue = ShipmentHelper.getSingleShipmentValue(itemGroup);
        Region pricing = details.getItemFor(shipmentValue).getRegion();
        // The region comes from the item matching the shipment value and is checked against the
        // order before an entry is fetched or created for product, AGB period and region.
        DestinationValidator.validate(order, ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, pricing);
        QuantityEntry quantity = (QuantityEntry) order.getProductEntries()
                .getOrCreate(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, order.getAgbPeriod(), pricing);
        int quantityValue = details.getCountFor(shipmentValue);
        int unlockedValue = details.getUnlockedQuantity(shipmentValue);
        quantity.setQuantity(quantityValue);
        quantity.setTotalWeight(details.getGrossWeightFor(shipmentValue));
        quantity.setItemWeight(details.getWeightFor(shipmentValue));
        // The entry counts as complete only when the count equals the unlocked quantity, for
        // example 10 and 10 but not 10 and 8.
        quantity.setComplete(quantityValue == unlockedValue);
        addProductStamps(details, shipmentValue);
    }

    private void addProductStamps(OrderDetails details, final BigDecimal shipmentValue) throws ClientException {
        BriefeZumKilotarifPage page = new BriefeZumKilotarifPage(context);
        PostalProduct item = details.getItemFor(shipmentValue);
        // Keeps positions whose price equals the shipment value by compareTo, so scale is ignored:
        // 1.50 matches 1.5.
        for (OrderPosition position : CollectionUtils.filter(details.getPositions(), new Matcher<OrderPosition>() {
            public boolean matchesShipment(OrderPosition position) {
                return shipmentValue.compareTo(position.getPrice()) == 0;
            }
            @Override
            public boolean matches(OrderPosition object) {
                return matchesShipment(object);
            }
        })) {
            // Of the products registered under the position's name, only those of Brief zum
            // Kilotarif international are kept; with none left the position is rejected.
            Collection<PostalProduct> items = CollectionUtils.filter(PostalProduct.getByCode(position.getName()), new Matcher<PostalProduct>() {
                public boolean matchesProduct(PostalProduct orderItem) {
                    return ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.equals(orderItem.getGroup());
                }
                @Override
                public boolean matches(PostalProduct object) {
                    return matchesProduct(object);
                }
            });
            if (items.isEmpty()) {
                throw new ClientException(MessageFormat.format(
                        "Die Produktnummer {0} wird bei {1} nicht unterstützt.", position.getName(), ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
            }
            for (PostalProduct orderItem : items) {
                // Only a product that is a replacement for the shipment value's item adds its
                // option, with the position's quantity, to the page.
                if (orderItem.isReplacementFor(item)) {
                    ProductOption feature = orderItem.getOption();
                    if (feature != null) {
                        page.addFeature(feature, position.getQuantity());
                    }
                }
            }
        }
    }

}
