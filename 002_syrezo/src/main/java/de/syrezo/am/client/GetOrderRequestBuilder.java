/*
 * Turns an OrderIdentifier into a GetOrderRequestType built with the ObjectFactory. The identifier
 * decides whether the order header carries a customer/system ID pair or a plain order ID. The
 * request gets fixed version strings, three flags set to true and an empty message header.
 */
package de.syrezo.am.client;

import de.syrezo.am.common.GetOrderRequestType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OrderHeaderRequestGetType;

/**
 * Helper for easier construction of getOrder request messages
 */
public class GetOrderRequestBuilder {

    private final ObjectFactory objectFactory = new ObjectFactory();

    /**
     * Helper for easier construction of getOrder request messages
     */
    public GetOrderRequestType buildGetOrderRequest(OrderIdentifier orderIdentifier) {
        OrderHeaderRequestGetType orderHeaderRequest = objectFactory.createOrderHeaderRequestGetType();
        if (orderIdentifier.isCustomerId()) {
            // The CustOrderID object must be set before the next two lines call getCustOrderID, or
            // they would have no object to fill. Only one of the two header forms is ever set. The
            // order ID path uses getOrderId, which pads the stored ID to 14 characters.
            orderHeaderRequest.setCustOrderID(objectFactory.createCustOrderIDType());
            orderHeaderRequest.getCustOrderID().setCustID(orderIdentifier.getCustomerId());
            orderHeaderRequest.getCustOrderID().setSystemID(orderIdentifier.getSystemId());
        } else
            orderHeaderRequest.setOrderID(orderIdentifier.getOrderId());

        GetOrderRequestType getOrderRequest = objectFactory.createGetOrderRequestType();
        getOrderRequest.setCodeTableVersion("1.0");
        getOrderRequest.setVersion("1.0");
        getOrderRequest.setTestcase(true);
        getOrderRequest.setIncludeDst(true);
        getOrderRequest.setIncludePackaging(true);
        // The message header is left as the factory creates it; nothing here fills its fields.
        getOrderRequest.setMsgHeader(objectFactory.createMsgHeaderRequestType());
        getOrderRequest.setOrderHeader(orderHeaderRequest);
        return getOrderRequest;
    }
}
