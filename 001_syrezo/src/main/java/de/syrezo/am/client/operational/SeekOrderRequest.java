/*
 * Root wrapper that becomes the "Request" body of the order search call, holding one search
 * payload.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.SeekOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The empty type name makes the class an anonymous type that appears only as this root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "seekOrderRequest" })
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderRequest")
public class SeekOrderRequest {

    // The element is optional and named after the field, so null sends an empty Request element.
    protected SeekOrderRequestType seekOrderRequest;

    /**
     * @return
     *     possible object is
     *     {@link SeekOrderRequestType }
     *     
     */
    public SeekOrderRequestType getSeekOrderRequest() {
        return seekOrderRequest;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link SeekOrderRequestType }
     *     
     */
    public void setSeekOrderRequest(SeekOrderRequestType value) {
        this.seekOrderRequest = value;
    }

}
