/*
 * Declares the SOAP service contract as a Java interface, from which a JAX-WS runtime can build a
 * client proxy. There are seven operations covering creating, changing, cancelling, reading and
 * searching orders, a batch call, and a search over order messages. Each operation takes exactly
 * one wrapper object from this package and returns one. Each wrapper is a JAXB root element, and
 * each response wrapper can carry an exception part next to its payload. The two ObjectFactory
 * classes named below let one JAXB context bind both these wrappers and the shared payload types
 * they hold.
 */
package de.syrezo.am.client.operational;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.jws.soap.SOAPBinding;
import jakarta.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "OrderManagement_OrderManagement_5.0", name = "OrderManagementPortType")
@XmlSeeAlso({de.syrezo.am.common.ObjectFactory.class, ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface OrderManagementPortType {

    /**
     * @param request
     * @return
     *     returns CreateOrderResponse
     */
    @WebMethod(operationName = "createOrder", action = "OrderManagement/OrderManagement/5.0#createOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderResponse", partName = "body")
    public CreateOrderResponse createOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderRequest")
        CreateOrderRequest request);

    /**
     * @param request
     * @return
     *     returns ChangeOrderResponse
     */
    @WebMethod(operationName = "changeOrder", action = "OrderManagement/OrderManagement/5.0#changeOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderResponse", partName = "body")
    public ChangeOrderResponse changeOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderRequest")
        ChangeOrderRequest request);

    /**
     * @param request
     * @return
     *     returns CancelOrderResponse
     */
    @WebMethod(operationName = "cancelOrder", action = "OrderManagement/OrderManagement/5.0#cancelOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderResponse", partName = "body")
    public CancelOrderResponse cancelOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderRequest")
        CancelOrderRequest request);

    /**
     * @param request
     * @return
     *     returns GetOrderResponse
     */
    @WebMethod(operationName = "getOrder", action = "OrderManagement/OrderManagement/5.0#getOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderResponse", partName = "body")
    public GetOrderResponse getOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderRequest")
        GetOrderRequest request);

    /**
     * @param request
     * @return
     *     returns SeekOrderResponse
     */
    @WebMethod(operationName = "seekOrder", action = "OrderManagement/OrderManagement/5.0#seekOrder")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderResponse", partName = "body")
    public SeekOrderResponse seekOrder(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderRequest")
        SeekOrderRequest request);

    /**
     * @param request
     * @return
     *     returns ProcessOrderManagementOperationsResponse
     */
    @WebMethod(operationName = "processOrderManagementOperations", action = "OrderManagement/OrderManagement/5.0#processOrderManagementOperations")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsResponse", partName = "body")
    public ProcessOrderManagementOperationsResponse processOrderManagementOperations(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsRequest")
        ProcessOrderManagementOperationsRequest request);

    /**
     * @param request
     * @return
     *     returns SeekOrderMessageResponse
     */
    @WebMethod(operationName = "seekOrderMessage", action = "OrderManagement/OrderManagement/5.0#seekOrderMessage")
    @WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageResponse", partName = "body")
    public SeekOrderMessageResponse seekOrderMessage(
        @WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageRequest")
        SeekOrderMessageRequest request);

}
