/*
 * JAXB wrapper placing one CreateOrderRequestType payload under the namespaced Request root
 * element for the create-order call.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CreateOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"createOrderRequest"})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderRequest")
public class CreateOrderRequest {

	// With field access JAXB reads this field directly, so its element name is createOrderRequest
	// and a null value leaves the element out.
	protected CreateOrderRequestType createOrderRequest;

	public CreateOrderRequestType getCreateOrderRequest() {
		return this.createOrderRequest;
	}

	public void setCreateOrderRequest(CreateOrderRequestType value) {
		this.createOrderRequest = value;
	}
}
