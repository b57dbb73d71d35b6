/*
 * Carries one get-order payload as the root Request element in the get-order request namespace,
 * for use as the bare SOAP body of the port's getOrder call.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.GetOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/getOrderRequest")
public class GetOrderRequest {

    // Marshalled as the element getOrderRequest, which is omitted if this field is null.
    protected GetOrderRequestType getOrderRequest;

    public GetOrderRequestType getGetOrderRequest() {
        return getOrderRequest;
    }

    public void setGetOrderRequest(GetOrderRequestType value) {
        this.getOrderRequest = value;
    }

}
