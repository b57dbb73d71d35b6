/*
 * Root wrapper for the order message search reply, pairing an optional exception with an optional
 * result. Nothing enforces that only one of them is set.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionType;
import de.syrezo.am.common.SeekOrderMessageResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The order of this list fixes where each element appears in the XML, with Exception first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "exception", "seekOrderMessageResponse" })
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageResponse")
public class SeekOrderMessageResponse {

    // This response uses ExceptionType, whereas the batch and order search responses use
    // ExceptionFrame. Code that handles errors from all responses alike has to treat this one
    // separately.
    @XmlElement(name = "Exception")
    protected ExceptionType exception;
    // Unannotated, so the element name is the field name and null leaves the element out.
    protected SeekOrderMessageResponseType seekOrderMessageResponse;

    /**
     * @return
     *     possible object is
     *     {@link ExceptionType }
     *     
     */
    public ExceptionType getException() {
        return exception;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link ExceptionType }
     *     
     */
    public void setException(ExceptionType value) {
        this.exception = value;
    }

    /**
     * @return
     *     possible object is
     *     {@link SeekOrderMessageResponseType }
     *     
     */
    public SeekOrderMessageResponseType getSeekOrderMessageResponse() {
        return seekOrderMessageResponse;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link SeekOrderMessageResponseType }
     *     
     */
    public void setSeekOrderMessageResponse(SeekOrderMessageResponseType value) {
        this.seekOrderMessageResponse = value;
    }

}
