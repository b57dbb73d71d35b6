/*
 * JAXB root wrapper for the change-order Response element. The element holds an exception frame or
 * a CreateChangeOrderResponseType result, and the client reads the exception first.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "exception",
                                  "changeOrderResponse" })
@XmlRootElement(name = "Response",
                namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/changeOrderResponse")
public class ChangeOrderResponse {

    // Mapped to the XML element named Exception, and ordered before the result. When it is set,
    // the client does not return the result.
    @XmlElement(name = "Exception")
    protected ExceptionFrame            exception;

    // Uses the same type as the create-order result, so changeOrder and createOrder both return
    // CreateChangeOrderResponseType.
    protected CreateChangeOrderResponseType changeOrderResponse;

    public ExceptionFrame getException() {
        return exception;
    }

    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    public CreateChangeOrderResponseType getChangeOrderResponse() {
        return changeOrderResponse;
    }

    public void setChangeOrderResponse(CreateChangeOrderResponseType value) {
        this.changeOrderResponse = value;
    }

}
