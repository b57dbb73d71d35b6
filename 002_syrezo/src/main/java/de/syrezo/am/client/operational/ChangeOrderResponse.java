/*
 * JAXB binding for the namespaced change-order Response root element: an optional Exception frame,
 * then the payload. It shares CreateChangeOrderResponseType with the create-order response, so the
 * two differ only in root namespace and the payload's element name.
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
@XmlType(name = "", propOrder = {"exception", "changeOrderResponse"})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderResponse")
public class ChangeOrderResponse {

	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;

	// Marshalled under the element name changeOrderResponse, which field access takes from the
	// field name.
	protected CreateChangeOrderResponseType changeOrderResponse;

	public ExceptionFrame getException() {
		return this.exception;
	}

	public void setException(ExceptionFrame value) {
		this.exception = value;
	}

	public CreateChangeOrderResponseType getChangeOrderResponse() {
		return this.changeOrderResponse;
	}

	public void setChangeOrderResponse(CreateChangeOrderResponseType value) {
		this.changeOrderResponse = value;
	}
}
