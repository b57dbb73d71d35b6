/*
 * JAXB binding for the namespaced create-order Response root element, giving an optional Exception
 * frame and then a CreateChangeOrderResponseType payload, the same type the change-order response
 * uses.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"exception", "createOrderResponse"})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderResponse")
public class CreateOrderResponse {

	// Renames the element to Exception; the capitalised name must match the incoming XML, or the
	// frame unmarshals as null.
	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;

	protected CreateChangeOrderResponseType createOrderResponse;

	public ExceptionFrame getException() {
		return this.exception;
	}

	public void setException(ExceptionFrame value) {
		this.exception = value;
	}

	public CreateChangeOrderResponseType getCreateOrderResponse() {
		return this.createOrderResponse;
	}

	public void setCreateOrderResponse(CreateChangeOrderResponseType value) {
		this.createOrderResponse = value;
	}
}
