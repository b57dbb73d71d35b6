/*
 * Maps the getOrder reply: a Response root with an optional Exception element and then the order
 * result, both bound by field. After unmarshalling, whichever element was absent stays null, so a
 * reader should test both getters.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.GetOrderResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "getOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderResponse")
public class GetOrderResponse {

    // The XML name Exception differs in case from the field, which is why the element name is
    // given explicitly.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;
    // Element getOrderResponse, which propOrder places second in document order.
    protected GetOrderResponseType getOrderResponse;

    public ExceptionFrame getException() {
        return exception;
    }

    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    public GetOrderResponseType getGetOrderResponse() {
        return getOrderResponse;
    }

    public void setGetOrderResponse(GetOrderResponseType value) {
        this.getOrderResponse = value;
    }

}
