package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionType;
import de.syrezo.am.common.SeekOrderMessageResponseType;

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
    "seekOrderMessageResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageResponse")
public class SeekOrderMessageResponse {

    // This response declares ExceptionType where the others declare ExceptionFrame. It is written
    // before the payload, and either field may be null when its element is absent.
    @XmlElement(name = "Exception")
    protected ExceptionType exception;
    // There is no XmlElement, so the element is named after this field.
    protected SeekOrderMessageResponseType seekOrderMessageResponse;

    /**
     * Gets the value of the exception property.
     * 
     * @return
     *     possible object is
     *     {@link ExceptionType }
     *     
     */
    public ExceptionType getException() {
        return exception;
    }

    /**
     * Sets the value of the exception property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExceptionType }
     *     
     */
    public void setException(ExceptionType value) {
        this.exception = value;
    }

    /**
     * Gets the value of the seekOrderMessageResponse property.
     * 
     * @return
     *     possible object is
     *     {@link SeekOrderMessageResponseType }
     *     
     */
    public SeekOrderMessageResponseType getSeekOrderMessageResponse() {
        return seekOrderMessageResponse;
    }

    /**
     * Sets the value of the seekOrderMessageResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link SeekOrderMessageResponseType }
     *     
     */
    public void setSeekOrderMessageResponse(SeekOrderMessageResponseType value) {
        this.seekOrderMessageResponse = value;
    }

}
