/*
 * Registry of no-argument factory methods that JAXB reaches through the port interface's
 * XmlSeeAlso to learn the request and response root classes of this package. Each method returns a
 * new empty wrapper for one of the seven port operations, one request and one response per
 * operation. None of them fills in a field, so a caller sets the payload through the wrapper's
 * setter before marshalling.
 */
package de.syrezo.am.client.certification;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * The public no-argument constructor lets JAXB instantiate the registry reflectively.
     */
    public ObjectFactory() {
    }

    /**
     * For example, the wrapper returned here yields null from getCreateOrderRequest until
     * setCreateOrderRequest is called.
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
