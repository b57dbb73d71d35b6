/*
 * JAXB root element Response for getOrder, holding an optional fault frame followed by the order
 * data.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.GetOrderResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "getOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderResponse")
public class GetOrderResponse {

	// Filled from the Exception element when the service returns one; propOrder writes it before
	// getOrderResponse, matching the expected element order.
	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;
	// Order data read back from the service, bound to an element named getOrderResponse; null when
	// that element is missing.
	protected GetOrderResponseType getOrderResponse;

	public ExceptionFrame getException() {
		return exception;
	}

	public void setException(ExceptionFrame exception) {
		this.exception = exception;
	}

	public GetOrderResponseType getGetOrderResponse() {
		return getOrderResponse;
	}

	public void setGetOrderResponse(GetOrderResponseType getOrderResponse) {
		this.getOrderResponse = getOrderResponse;
	}

}
