package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.SeekOrderResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "seekOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderResponse")
public class SeekOrderResponse {

    // Written before the payload, in propOrder order. Either field may be null when its element is
    // absent from the reply, so check the exception before using the payload.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;
    // The element name is the field name, so keep propOrder in step with any rename.
    protected SeekOrderResponseType seekOrderResponse;

    /**
     * Gets the value of the exception property.
     * 
     * @return
     *     possible object is
     *     {@link ExceptionFrame }
     *     
     */
    public ExceptionFrame getException() {
        return exception;
    }

    /**
     * Sets the value of the exception property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExceptionFrame }
     *     
     */
    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    /**
     * Gets the value of the seekOrderResponse property.
     * 
     * @return
     *     possible object is
     *     {@link SeekOrderResponseType }
     *     
     */
    public SeekOrderResponseType getSeekOrderResponse() {
        return seekOrderResponse;
    }

    /**
     * Sets the value of the seekOrderResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link SeekOrderResponseType }
     *     
     */
    public void setSeekOrderResponse(SeekOrderResponseType value) {
        this.seekOrderResponse = value;
    }

}
