/*
 * JAXB registry of no-argument factory methods, one per request and response wrapper of the
 * order-management port. OrderManagementPortType lists this class in @XmlSeeAlso, so building that
 * JAXB context pulls every wrapper class in through these methods.
 */
package de.syrezo.am.client.certification;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Public no-argument constructor so JAXB can instantiate the registry itself.
     */
    public ObjectFactory() {
    }

    /**
     * Each method returns a new instance with every field null; the caller fills the payload
     * through the wrapper's setter before sending it.
     */
    public CreateOrderRequest createCreateOrderRequest() {
        return new CreateOrderRequest();
    }

    public CreateOrderResponse createCreateOrderResponse() {
        return new CreateOrderResponse();
    }

    public ChangeOrderRequest createChangeOrderRequest() {
        return new ChangeOrderRequest();
    }

    public ChangeOrderResponse createChangeOrderResponse() {
        return new ChangeOrderResponse();
    }

    public CancelOrderRequest createCancelOrderRequest() {
        return new CancelOrderRequest();
    }

    public CancelOrderResponse createCancelOrderResponse() {
        return new CancelOrderResponse();
    }

    public GetOrderRequest createGetOrderRequest() {
        return new GetOrderRequest();
    }

    public GetOrderResponse createGetOrderResponse() {
        return new GetOrderResponse();
    }

    public SeekOrderRequest createSeekOrderRequest() {
        return new SeekOrderRequest();
    }

    public SeekOrderResponse createSeekOrderResponse() {
        return new SeekOrderResponse();
    }

    public ProcessOrderManagementOperationsRequest createProcessOrderManagementOperationsRequest() {
        return new ProcessOrderManagementOperationsRequest();
    }

    public ProcessOrderManagementOperationsResponse createProcessOrderManagementOperationsResponse() {
        return new ProcessOrderManagementOperationsResponse();
    }

    public SeekOrderMessageRequest createSeekOrderMessageRequest() {
        return new SeekOrderMessageRequest();
    }

    public SeekOrderMessageResponse createSeekOrderMessageResponse() {
        return new SeekOrderMessageResponse();
    }

}
