/*
 * Wraps a CancelOrderRequestType payload as the namespaced Request root element for JAXB; callers
 * set the payload before marshalling and read it after unmarshalling.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CancelOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cancelOrderRequest"})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderRequest")
public class CancelOrderRequest {

	protected CancelOrderRequestType cancelOrderRequest;

	public CancelOrderRequestType getCancelOrderRequest() {
		return this.cancelOrderRequest;
	}

	public void setCancelOrderRequest(CancelOrderRequestType value) {
		this.cancelOrderRequest = value;
	}
}
