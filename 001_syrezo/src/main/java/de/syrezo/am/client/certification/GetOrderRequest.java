/*
 * JAXB root element Request, in the getOrderRequest namespace, that wraps a GetOrderRequestType as
 * the whole SOAP body of getOrder.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.GetOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderRequest")
public class GetOrderRequest {

	// Bound by field access to a child element of the same name; it stays null until
	// setGetOrderRequest is called, and JAXB then leaves it out of the XML.
	protected GetOrderRequestType getOrderRequest;

	public GetOrderRequestType getGetOrderRequest() {
		return getOrderRequest;
	}

	public void setGetOrderRequest(GetOrderRequestType getOrderRequest) {
		this.getOrderRequest = getOrderRequest;
	}

}
