/*
 * Fills the order's AmOrder from the first item of the item group, taken as a CancelableOrder:
 * fillOrder sets the order number and customer numbers, fillItem sets header data and, for
 * OrderDetails, the label, and the order number is then copied onto the order itself.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.booking.Order;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.project.order.AmOrder;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.order.OrderHeader;
import de.syrezo.rubens.project.cancel.CancelableOrder;
import de.syrezo.rubens.project.cancel.OrderDetails;

public class ParcelItemStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        fillOrder(order.getOrderManagement(), (CancelableOrder) itemGroup.getItems().get(0));
        fillItem(order.getOrderManagement(), (CancelableOrder) itemGroup.getItems().get(0));
        // Read back from the AmOrder, so when the key is a customer id this is whatever order
        // number the AmOrder already held.
        order.setOrderNumber(order.getOrderManagement().getOrderNumber());
    }

    private void fillItem(AmOrder amOrder, CancelableOrder order) {
        fillOrderHeader(amOrder, order);
        // Only OrderDetails carry a label; other CancelableOrder items leave the AmOrder label as
        // it is.
        if (order instanceof OrderDetails) {
            OrderDetails details = (OrderDetails) order;
            amOrder.setLabel(details.getLabel());
        }
    }

    public void fillOrder(AmOrder amOrder, OrderHeader orderHeader) throws ClientException {
        OrderIdentifier lastIdentifier = orderHeader.getOrderKey();
        if (!lastIdentifier.isCustomerId()) {
            amOrder.setOrderNumber(lastIdentifier);
        }
        for (OrderIdentifier customerIdentifier : orderHeader.getCustomerOrderKeys()) {
            // A customer id key with an empty customer id aborts the step; keys earlier in the
            // list have already been added to the AmOrder by then.
            if (customerIdentifier.isCustomerId() && TextUtil.isEmpty(customerIdentifier.getCustomerId())) {
                throw new ClientException("Der Auftrag enthält eine Kundenauftragsnummer ohne zugeordnete Kundennummer.");
            }
            amOrder.addCustomerNumber(customerIdentifier);
        }
        fillOrderHeader(amOrder, orderHeader);
    }

    private void fillOrderHeader(AmOrder amOrder, OrderHeader orderHeader) {
        amOrder.setType(orderHeader.getOrderType());
        amOrder.setStatus(orderHeader.getState());
        amOrder.setLastUpdated(orderHeader.getChangedAt());
        amOrder.setCreated(orderHeader.getCreated());
    }

}
