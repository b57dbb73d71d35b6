package de.syrezo.am.client.operational;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Default constructor. object factory
     * 
     */
    public ObjectFactory() {
    }

    /**
     * 
     * @return
     *     the new instance of {@link CreateOrderRequest}
     * 
     */
    public CreateOrderRequest createCreateOrderRequest() {
        // Every call builds a separate object. Nothing is cached or shared, so instances can be
        // filled independently.
        return new CreateOrderRequest();
    }

    /**
     * 
     * @return
     *     the new instance of {@link CreateOrderResponse}
     * 
     */
    public CreateOrderResponse createCreateOrderResponse() {
        return new CreateOrderResponse();
    }

    /**
     * 
     * @return
     *     the new instance of {@link ChangeOrderRequest}
     * 
     */
    public ChangeOrderRequest createChangeOrderRequest() {
        return new ChangeOrderRequest();
    }

    /**
     * 
     * @return
     *     the new instance of {@link ChangeOrderResponse}
     * 
     */
    public ChangeOrderResponse createChangeOrderResponse() {
        return new ChangeOrderResponse();
    }

    /**
     * 
     * @return
     *     the new instance of {@link CancelOrderRequest}
     * 
     */
    public CancelOrderRequest createCancelOrderRequest() {
        return new CancelOrderRequest();
    }

    /**
     * 
     * @return
     *     the new instance of {@link CancelOrderResponse}
     * 
     */
    public CancelOrderResponse createCancelOrderResponse() {
        return new CancelOrderResponse();
    }

    /**
     * 
     * @return
     *     the new instance of {@link GetOrderRequest}
     * 
     */
    public GetOrderRequest createGetOrderRequest() {
        return new GetOrderRequest();
    }

    /**
     * 
     * @return
     *     the new instance of {@link GetOrderResponse}
     * 
     */
    public GetOrderResponse createGetOrderResponse() {
        return new GetOrderResponse();
    }

    /**
     * 
     * @return
     *     the new instance of {@link SeekOrderRequest}
     * 
     */
    public SeekOrderRequest createSeekOrderRequest() {
        // Methods come in request and response pairs, one pair per operation. A new operation
        // class needs both of its methods added here to be registered.
        return new SeekOrderRequest();
    }

    /**
     * 
     * @return
     *     the new instance of {@link SeekOrderResponse}
     * 
     */
    public SeekOrderResponse createSeekOrderResponse() {
        return new SeekOrderResponse();
    }

    /**
     * 
     * @return
     *     the new instance of {@link ProcessOrderManagementOperationsRequest}
     * 
     */
    public ProcessOrderManagementOperationsRequest createProcessOrderManagementOperationsRequest() {
        return new ProcessOrderManagementOperationsRequest();
    }

    /**
     * 
     * @return
     *     the new instance of {@link ProcessOrderManagementOperationsResponse}
     * 
     */
    public ProcessOrderManagementOperationsResponse createProcessOrderManagementOperationsResponse() {
        return new ProcessOrderManagementOperationsResponse();
    }

    /**
     * 
     * @return
     *     the new instance of {@link SeekOrderMessageRequest}
     * 
     */
    public SeekOrderMessageRequest createSeekOrderMessageRequest() {
        return new SeekOrderMessageRequest();
    }

    /**
     * 
     * @return
     *     the new instance of {@link SeekOrderMessageResponse}
     * 
     */
    public SeekOrderMessageResponse createSeekOrderMessageResponse() {
        return new SeekOrderMessageResponse();
    }

}
