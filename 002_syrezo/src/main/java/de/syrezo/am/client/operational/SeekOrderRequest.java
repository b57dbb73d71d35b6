package de.syrezo.am.client.operational;

import de.syrezo.am.common.SeekOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "seekOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderRequest")
public class SeekOrderRequest {

    // There is no XmlElement, so the field name is the element name and must stay in step with
    // propOrder. A null value leaves the element out of the marshalled request.
    protected SeekOrderRequestType seekOrderRequest;

    /**
     * Gets the value of the seekOrderRequest property.
     * 
     * @return
     *     possible object is
     *     {@link SeekOrderRequestType }
     *     
     */
    public SeekOrderRequestType getSeekOrderRequest() {
        return seekOrderRequest;
    }

    /**
     * Sets the value of the seekOrderRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link SeekOrderRequestType }
     *     
     */
    public void setSeekOrderRequest(SeekOrderRequestType value) {
        this.seekOrderRequest = value;
    }

}
