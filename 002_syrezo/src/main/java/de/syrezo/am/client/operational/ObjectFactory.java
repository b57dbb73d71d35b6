package de.syrezo.am.client.operational;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when a context is built from the package name, and each create method
 * makes its return type known to that context. Removing a method means that class can no longer be
 * marshalled or unmarshalled through such a context unless it is registered some other way.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create an instance of {@link CreateOrderRequest}
	 * 
	 * @return {@link CreateOrderRequest}
	 */
	public CreateOrderRequest createCreateOrderRequest() {
		// Each method returns a fresh instance with every field null, and callers fill in the
		// payload through the setters.
		return new CreateOrderRequest();
	}

	/**
	 * Create an instance of {@link CreateOrderResponse}
	 * 
	 * @return {@link CreateOrderResponse}
	 */
	public CreateOrderResponse createCreateOrderResponse() {
		return new CreateOrderResponse();
	}

	/**
	 * Create an instance of {@link ChangeOrderRequest}
	 * 
	 * @return {@link ChangeOrderRequest}
	 */
	public ChangeOrderRequest createChangeOrderRequest() {
		return new ChangeOrderRequest();
	}

	/**
	 * Create an instance of {@link ChangeOrderResponse}
	 * 
	 * @return {@link ChangeOrderResponse}
	 */
	public ChangeOrderResponse createChangeOrderResponse() {
		return new ChangeOrderResponse();
	}

	/**
	 * Create an instance of {@link CancelOrderRequest}
	 * 
	 * @return {@link CancelOrderRequest}
	 */
	public CancelOrderRequest createCancelOrderRequest() {
		return new CancelOrderRequest();
	}

	/**
	 * Create an instance of {@link CancelOrderResponse}
	 * 
	 * @return {@link CancelOrderResponse}
	 */
	public CancelOrderResponse createCancelOrderResponse() {
		return new CancelOrderResponse();
	}

	/**
	 * Create an instance of {@link GetOrderRequest}
	 * 
	 * @return {@link GetOrderRequest}
	 */
	public GetOrderRequest createGetOrderRequest() {
		return new GetOrderRequest();
	}

	/**
	 * Create an instance of {@link GetOrderResponse}
	 * 
	 * @return {@link GetOrderResponse}
	 */
	public GetOrderResponse createGetOrderResponse() {
		return new GetOrderResponse();
	}

	/**
	 * Create an instance of {@link SeekOrderRequest}
	 * 
	 * @return {@link SeekOrderRequest}
	 */
	public SeekOrderRequest createSeekOrderRequest() {
		// The seek, process and message operations are registered here the same way, so their root
		// classes join the same context.
		return new SeekOrderRequest();
	}

	/**
	 * Create an instance of {@link SeekOrderResponse}
	 * 
	 * @return {@link SeekOrderResponse}
	 */
	public SeekOrderResponse createSeekOrderResponse() {
		return new SeekOrderResponse();
	}

	/**
	 * Create an instance of {@link ProcessOrderManagementOperationsRequest}
	 * 
	 * @return {@link ProcessOrderManagementOperationsRequest}
	 */
	public ProcessOrderManagementOperationsRequest createProcessOrderManagementOperationsRequest() {
		return new ProcessOrderManagementOperationsRequest();
	}

	/**
	 * Create an instance of {@link ProcessOrderManagementOperationsResponse}
	 * 
	 * @return {@link ProcessOrderManagementOperationsResponse}
	 */
	public ProcessOrderManagementOperationsResponse createProcessOrderManagementOperationsResponse() {
		return new ProcessOrderManagementOperationsResponse();
	}

	/**
	 * Create an instance of {@link SeekOrderMessageRequest}
	 * 
	 * @return {@link SeekOrderMessageRequest}
	 */
	public SeekOrderMessageRequest createSeekOrderMessageRequest() {
		return new SeekOrderMessageRequest();
	}

	/**
	 * Create an instance of {@link SeekOrderMessageResponse}
	 * 
	 * @return {@link SeekOrderMessageResponse}
	 */
	public SeekOrderMessageResponse createSeekOrderMessageResponse() {
		return new SeekOrderMessageResponse();
	}
}
