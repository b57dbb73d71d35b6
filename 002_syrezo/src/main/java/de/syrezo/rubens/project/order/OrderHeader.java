/*
 * Read-only view of an order header: its own key, the customer order keys, type, production and
 * detail state, change time and whether it is a root.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;

import java.util.Date;
import java.util.List;

public interface OrderHeader {

    public OrderIdentifier getOrderKey();

    public List<OrderIdentifier> getCustomerOrderKeys();

    public OrderType getOrderType();

    public Date getChangedAt();

    public ProductionState getProductionState();

    public DetailStatus getState();

    public boolean isRoot();

}
