/*
 * JAXB wrapper holding one GetOrderRequestType payload under the namespaced Request root element
 * used for the get-order call.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.GetOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"getOrderRequest"})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderRequest")
public class GetOrderRequest {

	// The element name getOrderRequest comes from the field, which is why its accessor is called
	// getGetOrderRequest.
	protected GetOrderRequestType getOrderRequest;

	public GetOrderRequestType getGetOrderRequest() {
		return this.getOrderRequest;
	}

	public void setGetOrderRequest(GetOrderRequestType value) {
		this.getOrderRequest = value;
	}
}
