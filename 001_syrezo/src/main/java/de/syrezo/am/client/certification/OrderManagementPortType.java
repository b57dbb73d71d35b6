/*
 * Service endpoint interface that JAX-WS turns into a SOAP proxy for seven order operations. Each
 * method takes one Request wrapper and returns one Response wrapper from this package. With BARE
 * style the wrapper itself is the single body part, so its @XmlRootElement name and namespace must
 * match the @WebParam and @WebResult here. The operations differ only by SOAP action and by the
 * namespace of their Request and Response elements.
 */
package de.syrezo.am.client.certification;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.jws.soap.SOAPBinding;
import jakarta.xml.bind.annotation.XmlSeeAlso;

/**
 * targetNamespace matches the service namespace that OrderManagementOrderManagement50 uses when it
 * asks for the port.
 */
@WebService(name = "OrderManagementPortType", targetNamespace = "OrderManagement_OrderManagement_5.0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // Both factories are added to the JAXB context, so the payload types from
    // de.syrezo.am.common are bound as well.
    de.syrezo.am.common.ObjectFactory.class,
    ObjectFactory.class
})
public interface OrderManagementPortType {


    // The action string goes into the SOAPAction header. Every operation reuses the element names
    // Request and Response, so only the namespace tells the messages apart. The createOrderRequest
    // namespace here equals the package default that CreateOrderRequest inherits.
    @WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#createOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderResponse", partName = "body")
    public CreateOrderResponse createOrder(
		@WebParam(name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderRequest", partName = "body")
		CreateOrderRequest request);

    @WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#changeOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/changeOrderResponse", partName = "body")
    public ChangeOrderResponse changeOrder(
		@WebParam(name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/changeOrderRequest", partName = "body")
		ChangeOrderRequest request);

    @WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#cancelOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/cancelOrderResponse", partName = "body")
    public CancelOrderResponse cancelOrder(
		@WebParam(name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/cancelOrderRequest", partName = "body")
		CancelOrderRequest request);

    // A fault sent as the Exception element comes back inside the returned wrapper, not as a
    // thrown Java exception.
    @WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#getOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderResponse", partName = "body")
    public GetOrderResponse getOrder(
		@WebParam(name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderRequest", partName = "body")
		GetOrderRequest request);

    // seekOrder and seekOrderMessage have separate namespaces and separate wrapper classes, so the
    // two must not be swapped.
    @WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#seekOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderResponse", partName = "body")
    public SeekOrderResponse seekOrder(
        @WebParam(name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderRequest", partName = "body")
		SeekOrderRequest request);

	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#processOrderManagementOperations")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsResponse", partName = "body")
    public ProcessOrderManagementOperationsResponse processOrderManagementOperations(
		@WebParam(name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsRequest", partName = "body")
		ProcessOrderManagementOperationsRequest request);

    // Its response wrapper carries ExceptionType in the Exception element, unlike the Create, Get,
    // Seek and ProcessOrderManagementOperations responses, which use ExceptionFrame.
    @WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#seekOrderMessage")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageResponse", partName = "body")
    public SeekOrderMessageResponse seekOrderMessage(
        @WebParam(name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageRequest", partName = "body")
        SeekOrderMessageRequest request);
}
