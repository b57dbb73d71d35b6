/*
 * JAXB binding for the namespaced get-order Response root element: an optional Exception frame
 * followed by a GetOrderResponseType payload, both plain fields the caller inspects after
 * unmarshalling.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.GetOrderResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"exception", "getOrderResponse"})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderResponse")
public class GetOrderResponse {

	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;

	protected GetOrderResponseType getOrderResponse;

	public ExceptionFrame getException() {
		return this.exception;
	}

	public void setException(ExceptionFrame value) {
		this.exception = value;
	}

	public GetOrderResponseType getGetOrderResponse() {
		return this.getOrderResponse;
	}

	public void setGetOrderResponse(GetOrderResponseType value) {
		this.getOrderResponse = value;
	}
}
