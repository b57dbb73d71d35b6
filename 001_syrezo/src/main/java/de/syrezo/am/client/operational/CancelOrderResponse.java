/*
 * JAXB root for the cancel-order reply. It is a Response element in its own namespace URN holding
 * an optional Exception element followed by the cancelOrderResponse payload, in the order
 * propOrder fixes. Nothing in this class requires either field to be set.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CancelOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "cancelOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderResponse")
public class CancelOrderResponse {

    // Renamed to Exception for the XML, while the payload's element name defaults to its field
    // name.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;

    protected CancelOrderResponseType cancelOrderResponse;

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
	 * @return the cancelOrderResponse
	 */
	public CancelOrderResponseType getCancelOrderResponse() {
		return cancelOrderResponse;
	}

    /**
	 * @param cancelOrderResponse the cancelOrderResponse to set
	 */
	public void setCancelOrderResponse(CancelOrderResponseType cancelOrderResponse) {
		this.cancelOrderResponse = cancelOrderResponse;
	}

}
