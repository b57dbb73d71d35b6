/*
 * JAXB root for the get-order reply: a Response element in its own namespace URN holding an
 * optional Exception element followed by the getOrderResponse payload.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.GetOrderResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder lists field names, not element names, and puts Exception before the payload when
 * marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "getOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderResponse")
public class GetOrderResponse {

    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;

    // Stays null after unmarshalling when the reply has no getOrderResponse element. A null value
    // is left out when marshalling.
    protected GetOrderResponseType getOrderResponse;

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
	 * @return the getOrderResponse
	 */
	public GetOrderResponseType getGetOrderResponse() {
		return getOrderResponse;
	}

    /**
	 * @param getOrderResponse the getOrderResponse to set
	 */
	public void setGetOrderResponse(GetOrderResponseType getOrderResponse) {
		this.getOrderResponse = getOrderResponse;
	}

}
