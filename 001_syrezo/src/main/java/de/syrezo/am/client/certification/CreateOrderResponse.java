/*
 * JAXB root element Response returned by createOrder, carrying an optional service fault and the
 * create result.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "createOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderResponse")
public class CreateOrderResponse {

	// Bound to the child element Exception, which propOrder places before the payload; without
	// required set, JAXB leaves it null when the element is absent.
	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;
	// Result payload, bound by field access to an element of the same name; its type is
	// CreateChangeOrderResponseType.
	protected CreateChangeOrderResponseType createOrderResponse;

	public ExceptionFrame getException() {
		return exception;
	}

	public void setException(ExceptionFrame exception) {
		this.exception = exception;
	}

	public CreateChangeOrderResponseType getCreateOrderResponse() {
		return createOrderResponse;
	}

	public void setCreateOrderResponse(CreateChangeOrderResponseType createOrderResponse) {
		this.createOrderResponse = createOrderResponse;
	}

}
