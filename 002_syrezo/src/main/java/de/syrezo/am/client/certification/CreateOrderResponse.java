/*
 * Maps the createOrder reply: a Response root holding an optional Exception element followed by
 * the result, both read and written directly by JAXB through the fields. An element missing from
 * the reply leaves its field null after unmarshalling, so either getter may return null.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.ExceptionFrame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts Exception before the result element when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "createOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderResponse")
public class CreateOrderResponse {

    // The explicit name maps the capitalised XML tag Exception onto this lower-case field.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;
    // Typed with the combined create/change result type rather than one specific to creation.
    protected CreateChangeOrderResponseType createOrderResponse;

    public ExceptionFrame getException() {
        return exception;
    }

    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    public CreateChangeOrderResponseType getCreateOrderResponse() {
        return createOrderResponse;
    }

    public void setCreateOrderResponse(CreateChangeOrderResponseType value) {
        this.createOrderResponse = value;
    }

}
