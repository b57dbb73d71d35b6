/*
 * Presents one head order header and its sub order headers as a single shipment. The head is
 * always the summary and the first part, while the item lists and the empty check look only at sub
 * orders and split them by whether their production state is STORNIERT. Lookups and the delivery
 * date visit the head before the sub orders.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A head order header with its sub orders, shown as one shipment.
 */
public class SimpleOrderGroup implements ShipmentView {
    private final OrderHeader headOrder;
    private final List<OrderHeader> subOrders;

    /**
     * The sub order list is kept as given, not copied, so later changes by the caller show through
     * every method.
     */
    SimpleOrderGroup(OrderHeader head, List<OrderHeader> subs) {
        this.headOrder = head;
        this.subOrders = subs;
    }

    @Override
    public List<OrderHeader> getParts() {
        List<OrderHeader> result = new ArrayList(this.subOrders);
        result.add(0, this.headOrder);
        return result;
    }

    @Override
    public List<OrderHeader> getItems() {
        List<OrderHeader> result = new ArrayList();

        for (OrderHeader order : this.subOrders) {
            // Comparing from the constant side lets a sub order with a null production state count
            // as an item.
            if (!ProductionState.STORNIERT.equals(order.getProductionState()))
                result.add(order);
        }

        return result;
    }

    @Override
    public List<OrderHeader> getLeafItems() {
        List<OrderHeader> result = new ArrayList();

        for (OrderHeader order : this.subOrders) {
            if (ProductionState.STORNIERT.equals(order.getProductionState()))
                result.add(order);
        }

        return result;
    }

    @Override
    public OrderHeader findShipment(OrderIdentifier shipmentId) {
        // The head wins over a sub order with the same key. Otherwise the first matching sub order
        // in list order is returned, or null if none matches.
        if (this.headOrder.getOrderKey().equals(shipmentId) || this.headOrder.getCustomerOrderKeys().contains(shipmentId))
            return this.headOrder;

        for (OrderHeader order : this.subOrders) {
            if (order.getOrderKey().equals(shipmentId) || order.getCustomerOrderKeys().contains(shipmentId))
                return order;
        }

        return null;
    }

    @Override
    public OrderHeader getSummary() {
        return this.headOrder;
    }

    @Override
    public boolean isEmpty() {
        for (OrderHeader order : this.subOrders) {
            // Unlike getItems, this calls equals on the sub order's state, so every sub order
            // needs a non-null production state. A group with no sub orders counts as empty.
            if (!order.getProductionState().equals(ProductionState.STORNIERT))
                return false;
        }

        return true;
    }

    // latest change date over the head order and all sub orders
    @Override
    public Date getDeliveryDate() {
        // Returns null only if every part has no change date. The head is visited again in the
        // loop, which has no effect on the result.
        Date result = this.getSummary().getChangedAt();

        for (OrderHeader header : this.getParts()) {
            Date current = header.getChangedAt();
            if (current != null && (result == null || result.before(current)))
                result = current;
        }

        return result;
    }
}
