/*
 * Item group holding exactly one cancelable order, which serves as its only part, item, delivery
 * and payment item. Adding a related order replaces the held one in place, while an unrelated
 * order turns the group into a SplitOrderGroup of both.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.rubens.project.cancel.CancelOrderOperations;
import de.syrezo.rubens.project.cancel.CancelableOrder;
import de.syrezo.rubens.project.cancel.OrderDetails;
import de.syrezo.rubens.project.cancel.OrderEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleItemGroup extends ItemGroup {

    SingleItemGroup(CancelableOrder item) {
        this.item = item;
    }

    @Override
    public List<CancelableOrder> getParts() {
        return Collections.singletonList(item);
    }

    @Override
    public List<CancelableOrder> getItems() {
        return Collections.singletonList(item);
    }

    @Override
    public List<? extends OrderHeader> getLeafItems() {
        // Only a cancelled item (STORNIERT) counts as a leaf; otherwise the list is empty.
        if (ProductionState.STORNIERT.equals(item.getProductionState()))
            return Collections.singletonList(item);
        return Collections.emptyList();
    }

    @Override
    public ItemGroup addItem(CancelableOrder item) {

        // Related means the new order matches the held one by key or customer key, or lists the
        // held key among its customer keys. An unrelated order yields a new group with the old
        // order and a mutable one-element list holding the new one.
        if (findItem(item.getOrderKey()) != null || item.getCustomerOrderKeys().contains(this.item.getOrderKey())) {
            this.item = item;
            return this;
        } else
            return new SplitOrderGroup(this.item, new ArrayList<>(Collections.singletonList(item)));

    }

    @Override
    public CancelableOrder findItem(OrderIdentifier orderId) {

        if (item.getOrderKey().equals(orderId) || item.getCustomerOrderKeys().contains(orderId))
            return item;
        return null;
    }

    @Override
    public CancelableOrder getItem() {
        return item;
    }


    @Override
    public boolean isComplete() {
        return item.isCancellable();
    }

    @Override
    public boolean isMultiPart() {
        return item.isRoot();
    }

    @Override
    public boolean isEmpty() {
        return item.isActive();
    }

    @Override
    public List<CancelOrderOperations> collectItems(ShipmentView shipment) {
        List<CancelOrderOperations> bucket;
        // The shipment argument is not used. The item is collected when it is cancellable, active
        // or not a root, and skipped only for an inactive, non-cancellable root.
        if (isComplete() || isEmpty() || !isMultiPart()) {
            bucket = Collections.singletonList((CancelOrderOperations)getItem());
        } else {
            bucket = Collections.emptyList();
        }
        return bucket;
    }

    @Override
    public String getDescription() {
        // The casts here and below require the held order to implement OrderDetails, OrderEditor
        // and CancelOrderOperations.
        return ((OrderDetails)item).getCustomerId();
    }


    @Override
    public List<OrderDetails> getDeliveries() {
        return Collections.singletonList((OrderDetails)getItem());
    }

    @Override
    public List<OrderEditor> getPaymentItems() {
        return Collections.singletonList((OrderEditor)getItem());
    }

}
