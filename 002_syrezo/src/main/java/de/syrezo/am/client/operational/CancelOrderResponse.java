/*
 * JAXB binding for the namespaced cancel-order Response root element, holding an optional
 * Exception frame followed by a CancelOrderResponseType payload. An unmarshalled response may
 * carry either, both or neither, since nothing here enforces a choice between them.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CancelOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"exception", "cancelOrderResponse"})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderResponse")
public class CancelOrderResponse {

	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;

	protected CancelOrderResponseType cancelOrderResponse;

	public ExceptionFrame getException() {
		return this.exception;
	}

	public void setException(ExceptionFrame value) {
		this.exception = value;
	}

	public CancelOrderResponseType getCancelOrderResponse() {
		return this.cancelOrderResponse;
	}

	public void setCancelOrderResponse(CancelOrderResponseType value) {
		this.cancelOrderResponse = value;
	}
}
