/*
 * Declares the client-side JAX-WS contract for a SOAP order-management service with seven
 * operations: create, change, cancel, get, seek, seek-message and a combined operations call. Each
 * method sends one request wrapper as the whole SOAP body and gets back the matching response
 * wrapper; the runtime builds a proxy from these annotations. Every request and response element
 * has the local name Request or Response, so only the per-operation namespaces tell messages
 * apart.
 */
package de.syrezo.am.client.operational;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Listing both ObjectFactory classes puts the shared common types and this package's wrappers into
 * one JAXB context, so payload types that are referenced only indirectly still marshal.
 */
@WebService(targetNamespace = "OrderManagement_OrderManagement_5.0", name = "OrderManagementPortType")
@XmlSeeAlso({de.syrezo.am.common.ObjectFactory.class, ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface OrderManagementPortType {

    // With BARE style the parameter is the body element itself, not wrapped in an operation
    // element, so the name Request and this namespace must match the message exactly.
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderResponse", partName = "body")
    @WebMethod(action = "OrderManagement/OrderManagement/5.0#createOrder")
    public CreateOrderResponse createOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderRequest")
        CreateOrderRequest request
    );

    // The action string becomes the SOAPAction header, formed as the service path, a hash and the
    // operation name.
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderResponse", partName = "body")
    @WebMethod(action = "OrderManagement/OrderManagement/5.0#changeOrder")
    public ChangeOrderResponse changeOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderRequest")
        ChangeOrderRequest request
    );

    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderResponse", partName = "body")
    @WebMethod(action = "OrderManagement/OrderManagement/5.0#cancelOrder")
    public CancelOrderResponse cancelOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderRequest")
        CancelOrderRequest request
    );

    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderResponse", partName = "body")
    @WebMethod(action = "OrderManagement/OrderManagement/5.0#getOrder")
    public GetOrderResponse getOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderRequest")
        GetOrderRequest request
    );

    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderResponse", partName = "body")
    @WebMethod(action = "OrderManagement/OrderManagement/5.0#seekOrder")
    public SeekOrderResponse seekOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderRequest")
        SeekOrderRequest request
    );

    // Its response wrapper places an optional Exception element before the result element, in that
    // order.
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsResponse", partName = "body")
    @WebMethod(action = "OrderManagement/OrderManagement/5.0#processOrderManagementOperations")
    public ProcessOrderManagementOperationsResponse processOrderManagementOperations(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsRequest")
        ProcessOrderManagementOperationsRequest request
    );

    // This response carries its Exception as ExceptionType rather than ExceptionFrame, and the
    // request wrapper casts its payload to BKSeekOrderMessageRequestType, so callers must pass
    // that subtype.
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageResponse", partName = "body")
    @WebMethod(action = "OrderManagement/OrderManagement/5.0#seekOrderMessage")
    public SeekOrderMessageResponse seekOrderMessage(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageRequest")
        SeekOrderMessageRequest request
    );
}
