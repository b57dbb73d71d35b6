/*
 * Wraps one create-order payload as the root Request element of the create-order request
 * namespace, so JAXB can marshal it as the bare SOAP body passed to the port's createOrder call.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.CreateOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderRequest")
public class CreateOrderRequest {

    // Bound by field access as the element createOrderRequest. JAXB leaves the element out when
    // this field is null.
    protected CreateOrderRequestType createOrderRequest;

    public CreateOrderRequestType getCreateOrderRequest() {
        return createOrderRequest;
    }

    public void setCreateOrderRequest(CreateOrderRequestType value) {
        this.createOrderRequest = value;
    }

}
