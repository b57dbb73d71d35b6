/*
 * Read-only shipment view over a single order header, which is its only part, item and summary.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SingleItemView implements ShipmentView {

    private final OrderHeader item;

    SingleItemView(OrderHeader item) {

        this.item = item;
    }

    @Override
    public List<OrderHeader> getParts() {
        return Collections.singletonList(item);
    }

    @Override
    public List<OrderHeader> getItems() {
        return Collections.singletonList(item);
    }

    @Override
    public List<? extends OrderHeader> getLeafItems() {
        // Comparing from the constant side makes a null production state yield an empty list,
        // whereas isEmpty calls equals on the state itself.
        if (ProductionState.STORNIERT.equals(item.getProductionState()))
            return Collections.singletonList(item);
        return Collections.emptyList();
    }

    @Override
    public OrderHeader getSummary() {
        return item;
    }


    @Override
    public OrderHeader findShipment(OrderIdentifier orderId) {

        // Matches the order key or any of the customer order keys.
        if (item.getOrderKey().equals(orderId) || item.getCustomerOrderKeys().contains(orderId))
            return item;
        return null;
    }

    @Override
    public boolean isEmpty() {
        return item.getProductionState().equals(ProductionState.STORNIERT);
    }

    @Override
    public Date getDeliveryDate() {
        // The delivery date reported is the header's last-change time.
        return item.getChangedAt();
    }

}
