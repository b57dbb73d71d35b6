/*
 * Exposes a generated order-header tree record through OrderHeader, turning raw codes into
 * OrderType, ProductionState and DetailStatus and raw IDs into OrderIdentifier objects on every
 * call.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.OrderHeaderTreeGetType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHeaderAdapter implements OrderHeader {
    private final OrderHeaderTreeGetType orderHeader;

    /**
     * Package-private, so only code in this package creates adapters; the record is held by
     * reference and read anew by each getter.
     */
    OrderHeaderAdapter(OrderHeaderTreeGetType head) {
        this.orderHeader = head;
    }

    @Override
    public List<OrderIdentifier> getCustomerOrderKeys() {
        // A new list is built per call, one identifier per customer ID and system ID pair, in the
        // record's order.
        List<OrderIdentifier> result = new ArrayList();

        for (CustOrderIDType custOrderId : this.orderHeader.getCustOrderID()) {
            result.add(new OrderIdentifier(custOrderId.getCustID(), custOrderId.getSystemID()));
        }

        return result;
    }

    @Override
    public Date getChangedAt() {
        return this.orderHeader.getChangedAt().toGregorianCalendar().getTime();
    }

    @Override
    public OrderIdentifier getOrderKey() {
        return new OrderIdentifier(this.orderHeader.getOrderID());
    }

    @Override
    public OrderType getOrderType() {
        return OrderType.fromCode(this.orderHeader.getOrderType());
    }

    @Override
    public ProductionState getProductionState() {
        return ProductionState.fromCode(this.orderHeader.getProductionState());
    }

    @Override
    public DetailStatus getState() {
        // A missing state element maps to UNBEKANNT here, and an unknown value reaches UNBEKANNT
        // through fromCode.
        return this.orderHeader.getState() != null ? DetailStatus.fromCode(this.orderHeader.getState().getValue()) : DetailStatus.UNBEKANNT;
    }

    @Override
    public boolean isRoot() {
        // Always true for this adapter, whatever the record holds.
        return true;
    }
}
