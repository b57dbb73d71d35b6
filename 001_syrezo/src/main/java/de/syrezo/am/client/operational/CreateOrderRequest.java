/*
 * JAXB root for the create-order request: a Request element around one createOrderRequest child.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CreateOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Unlike the sibling classes, its root annotation names no namespace, so the Request element takes
 * the package-level default namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createOrderRequest"
})
@XmlRootElement(name = "Request")
public class CreateOrderRequest {

    protected CreateOrderRequestType createOrderRequest;

    /**
	 * @return the createOrderRequest
	 */
	public CreateOrderRequestType getCreateOrderRequest() {
		return createOrderRequest;
	}

    /**
	 * @param createOrderRequest the createOrderRequest to set
	 */
	public void setCreateOrderRequest(CreateOrderRequestType createOrderRequest) {
		this.createOrderRequest = createOrderRequest;
	}

}
