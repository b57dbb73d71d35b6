/*
 * JAXB root for the change-order reply: a Response element in its own namespace URN, with the
 * Exception element placed before the changeOrderResponse payload as propOrder requires.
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
    "changeOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderResponse")
public class ChangeOrderResponse {

    // Holds the error part of the reply. It is left out of the XML when null, and it stays null
    // after unmarshalling if the element is absent.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;

    // Uses the same CreateChangeOrderResponseType as the create-order reply, so both replies share
    // one payload shape under different element names.
    protected CreateChangeOrderResponseType changeOrderResponse;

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
	 * @return the changeOrderResponse
	 */
	public CreateChangeOrderResponseType getChangeOrderResponse() {
		return changeOrderResponse;
	}

    /**
	 * @param changeOrderResponse the changeOrderResponse to set
	 */
	public void setChangeOrderResponse(CreateChangeOrderResponseType changeOrderResponse) {
		this.changeOrderResponse = changeOrderResponse;
	}

}
