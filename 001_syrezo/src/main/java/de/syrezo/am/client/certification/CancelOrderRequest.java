/*
 * JAXB root wrapper that places one CancelOrderRequestType inside the cancel-order Request
 * element. The client gets it from its object factory, fills it in, and then sends it over the
 * port or marshals it to a stream.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.CancelOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cancelOrderRequest" })
@XmlRootElement(name = "Request",
                namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/cancelOrderRequest")
public class CancelOrderRequest {

    // The class binds by field access, so JAXB reads and writes this field directly and does not
    // go through the getter.
    protected CancelOrderRequestType cancelOrderRequest;

    public CancelOrderRequestType getCancelOrderRequest() {
        return cancelOrderRequest;
    }

    public void setCancelOrderRequest(CancelOrderRequestType value) {
        this.cancelOrderRequest = value;
    }

}
