/*
 * JAXB root wrapper for the cancel-order Response element. The element carries an exception frame,
 * the cancel-order result, or neither. The client checks the exception frame first and reads the
 * result only when no exception is present.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.CancelOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "exception",
                                  "cancelOrderResponse" })
@XmlRootElement(name = "Response",
                namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/cancelOrderResponse")
public class CancelOrderResponse {

    // This is mapped to the XML element named Exception, and propOrder puts it ahead of the result
    // element.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;

    protected CancelOrderResponseType cancelOrderResponse;

    public ExceptionFrame getException() {
        return exception;
    }

    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    public CancelOrderResponseType getCancelOrderResponse() {
        return cancelOrderResponse;
    }

    public void setCancelOrderResponse(CancelOrderResponseType value) {
        this.cancelOrderResponse = value;
    }

}
