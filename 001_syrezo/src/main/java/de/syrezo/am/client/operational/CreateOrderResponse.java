/*
 * JAXB root for the create-order reply: a Response element in its own namespace URN carrying an
 * optional Exception element and then the createOrderResponse payload.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "createOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderResponse")
public class CreateOrderResponse {

    // Mapped to the element Exception. With FIELD access, the annotation on the field, not on the
    // getter, decides the name.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;

    // Shares CreateChangeOrderResponseType with ChangeOrderResponse. The element name comes from
    // this field, createOrderResponse, so renaming the field changes the XML.
    protected CreateChangeOrderResponseType createOrderResponse;

    /**
	 * @return the exception
	 */
	public ExceptionFrame getException() {
		return exception;
	}

    /**
	 * @param exception the exception to set
	 */
	public void setException(ExceptionFrame exception) {
		this.exception = exception;
	}

    /**
	 * @return the createOrderResponse
	 */
	public CreateChangeOrderResponseType getCreateOrderResponse() {
		return createOrderResponse;
	}

    /**
	 * @param createOrderResponse the createOrderResponse to set
	 */
	public void setCreateOrderResponse(CreateChangeOrderResponseType createOrderResponse) {
		this.createOrderResponse = createOrderResponse;
	}

}
