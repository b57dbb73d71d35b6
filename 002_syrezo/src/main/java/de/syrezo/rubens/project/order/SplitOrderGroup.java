/*
 * Groups a cancelable head order with its sub orders and works out which of them a cancellation
 * covers. Sub orders are split by production state STORNIERT into items and leaf items, while
 * isEmpty, isComplete and isMultiPart read activity, cancellability and the head's root flag.
 * collectItems combines these and, depending on the group, returns the non-cancelled sub orders,
 * every part, or an ordered selection of cancelled sub orders and partial deliveries.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.rubens.project.cancel.CancelOrderOperations;
import de.syrezo.rubens.project.cancel.CancelableOrder;
import de.syrezo.rubens.project.cancel.ChangeOrderPart;
import de.syrezo.rubens.project.cancel.CreateOrderPart;
import de.syrezo.rubens.project.cancel.OrderDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * A head order with its sub orders. The head is never part of getItems or getLeafItems.
 */
public class SplitOrderGroup extends ItemGroup {
    private final List<CancelableOrder> subOrders;

    /**
     * The head goes into the inherited item field. The sub order list is stored as given and
     * addItem appends to it, so it must be modifiable and is shared with the caller.
     */
    SplitOrderGroup(CancelableOrder head, List<CancelableOrder> subs) {
        this.item = head;
        this.subOrders = subs;
    }

    @Override
    public List<CancelableOrder> getParts() {
        List<CancelableOrder> result = new ArrayList(this.subOrders);
        result.add(0, this.item);
        return result;
    }

    @Override
    public List<CancelableOrder> getItems() {
        List<CancelableOrder> result = new ArrayList();

        for (CancelableOrder order : this.subOrders) {
            if (!ProductionState.STORNIERT.equals(order.getProductionState()))
                result.add(order);
        }

        return result;
    }

    @Override
    public List<CancelableOrder> getLeafItems() {
        List<CancelableOrder> result = new ArrayList();

        for (CancelableOrder order : this.subOrders) {
            if (ProductionState.STORNIERT.equals(order.getProductionState()))
                result.add(order);
        }

        return result;
    }

    @Override
    public CancelableOrder findItem(OrderIdentifier shipmentId) {
        if (this.item.getOrderKey().equals(shipmentId) || this.item.getCustomerOrderKeys().contains(shipmentId))
            return this.item;

        for (CancelableOrder order : this.subOrders) {
            if (order.getOrderKey().equals(shipmentId) || order.getCustomerOrderKeys().contains(shipmentId))
                return order;
        }

        return null;
    }

    @Override
    public ItemGroup addItem(CancelableOrder item) {
        this.subOrders.add(item);
        return this;
    }

    @Override
    public CancelableOrder getItem() {
        return this.item;
    }

    @Override
    public boolean isComplete() {
        // An OR over all members: true as soon as the head is cancellable or any sub order is
        // cancellable or active. The |= keeps looping but can never turn true back to false.
        boolean result = this.item.isCancellable();

        for (CancelableOrder item : this.subOrders) {
            result |= item.isCancellable() || item.isActive();
        }

        return result;
    }

    @Override
    public boolean isMultiPart() {
        return this.item.isRoot();
    }

    @Override
    public boolean isEmpty() {
        // An AND over the sub orders: true only when every sub order is active, and also when
        // there are none. The head is not checked.
        boolean result = true;

        for (CancelableOrder item : this.subOrders) {
            result &= item.isActive();
        }

        return result;
    }

    @Override
    public List<CancelOrderOperations> collectItems(ShipmentView shipment) {
        // The raw list lets the first two branches add CancelableOrder elements without a cast.
        // The loops below cast each element, which throws ClassCastException for one that is not a
        // CancelOrderOperations.
        List result = new ArrayList();
        if (this.isEmpty()) {
            result.addAll(this.getItems());
        } else if (!this.isMultiPart()) {
            result.addAll(this.getParts());
        } else {
            // Cancelled sub orders lead the result and are checked for nothing beyond STORNIERT.
            for (CancelableOrder stornoItem : this.getLeafItems()) {
                result.add((CancelOrderOperations) stornoItem);
            }

            // partial deliveries other than the last one
            for (CancelableOrder stornoItem : this.getItems()) {
                // Only inactive, cancellable OrderDetails count. Root parts are taken only as
                // ChangeOrderPart, and non-root parts only as CreateOrderPart.
                if (stornoItem.isCancellable() && !stornoItem.isActive() && stornoItem instanceof OrderDetails
                        && !((OrderDetails) stornoItem).getOrderState().equals(DeliveryType.LETZTE_TEILEINLIEFERUNG)) {
                    // A part that matches neither pairing, such as a root part that is only a
                    // CreateOrderPart, is left out.
                    if (stornoItem.isRoot() && stornoItem instanceof ChangeOrderPart) {
                        result.add((CancelOrderOperations) stornoItem);
                        continue;
                    }
                    if (!stornoItem.isRoot() && stornoItem instanceof CreateOrderPart) {
                        result.add((CancelOrderOperations) stornoItem);
                    }
                }
            }

            // the last partial delivery comes last
            for (CancelableOrder stornoItem : this.getItems()) {
                if (stornoItem.isCancellable() && stornoItem instanceof OrderDetails && ((OrderDetails) stornoItem).getOrderState().equals(DeliveryType.LETZTE_TEILEINLIEFERUNG) && !stornoItem.isActive())
                    result.add((CancelOrderOperations) stornoItem);
            }
        }

        return result;
    }

    @Override
    public String getDescription() {
        // Requires the head to be an OrderDetails.
        return ((OrderDetails) this.getItem()).getCustomerId();
    }
}
