/*
 * Service endpoint interface whose seven operations each send one wrapper object as the whole SOAP
 * body and get one wrapper back. With the BARE parameter style the body part is the Request root
 * element itself, so each wrapper's XmlRootElement namespace must equal the WebParam
 * targetNamespace, and likewise for Response and WebResult. Every operation uses the element names
 * Request and Response, and only the namespace, which ends in the operation's own name, tells them
 * apart. XmlSeeAlso registers both this package's factory and the common package's factory, so the
 * JAXB context knows all payload types.
 */
package de.syrezo.am.client.certification;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * This namespace matches the one the service class uses in its port QName.
 */
@WebService(targetNamespace = "OrderManagement_OrderManagement_5.0", name = "OrderManagementPortType")
@XmlSeeAlso({ de.syrezo.am.common.ObjectFactory.class, ObjectFactory.class })
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface OrderManagementPortType {

	// The SOAPAction value sent for createOrder; the fragment after the hash names the operation.
	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#createOrder")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderResponse", partName = "body")
	public CreateOrderResponse createOrder(
			@WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderRequest") CreateOrderRequest body);

	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#changeOrder")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/changeOrderResponse", partName = "body")
	public ChangeOrderResponse changeOrder(
			@WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/changeOrderRequest") ChangeOrderRequest body);

	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#cancelOrder")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/cancelOrderResponse", partName = "body")
	public CancelOrderResponse cancelOrder(
			@WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/cancelOrderRequest") CancelOrderRequest body);

	// getOrder follows the same pattern, with its request and response namespaces matching the
	// GetOrderRequest and GetOrderResponse root elements.
	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#getOrder")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderResponse", partName = "body")
	public GetOrderResponse getOrder(
			@WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderRequest") GetOrderRequest body);

	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#seekOrder")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderResponse", partName = "body")
	public SeekOrderResponse seekOrder(
			@WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderRequest") SeekOrderRequest body);

	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#processOrderManagementOperations")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsResponse", partName = "body")
	public ProcessOrderManagementOperationsResponse processOrderManagementOperations(
			@WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsRequest") ProcessOrderManagementOperationsRequest body);

	// The reply wrapper for seekOrderMessage types its Exception element as ExceptionType, not as
	// the ExceptionFrame used by the other response wrappers in this package.
	@WebMethod(action = "OrderManagement/CertificationOrderManagement/5.0#seekOrderMessage")
	@WebResult(name = "Response", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageResponse", partName = "body")
	public SeekOrderMessageResponse seekOrderMessage(
			@WebParam(partName = "body", name = "Request", targetNamespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageRequest") SeekOrderMessageRequest body);
}
