/*
 * Root wrapper for the order search reply, with an optional exception frame and an optional result
 * payload. Both parts are independent fields, so callers should inspect both.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.SeekOrderResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Exception is serialised before the payload because of this propOrder. Changing it alters the XML
 * layout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "exception", "seekOrderResponse" })
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderResponse")
public class SeekOrderResponse {

    // Named explicitly as "Exception" because the field name would otherwise yield a lowercase
    // element.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;

    // Defaults to an optional element named after this field.
    protected SeekOrderResponseType seekOrderResponse;

    /**
     * @return
     *     possible object is
     *     {@link ExceptionFrame }
     *     
     */
    public ExceptionFrame getException() {
        return exception;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link ExceptionFrame }
     *     
     */
    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    /**
     * @return
     *     possible object is
     *     {@link SeekOrderResponseType }
     *     
     */
    public SeekOrderResponseType getSeekOrderResponse() {
        return seekOrderResponse;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link SeekOrderResponseType }
     *     
     */
    public void setSeekOrderResponse(SeekOrderResponseType value) {
        this.seekOrderResponse = value;
    }

}
