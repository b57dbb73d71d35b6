/*
 * Root wrapper for the order message search request. It stores its payload as a concrete subclass
 * while exposing only the shared base type through its accessors.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.SeekOrderMessageRequestType;
import de.syrezo.am.common.bkimpl.BKSeekOrderMessageRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "seekOrderMessageRequest" })
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageRequest")
public class SeekOrderMessageRequest {

    // The type attribute tells JAXB which concrete class to build when unmarshalling. The required
    // flag marks the element as mandatory in the derived schema.
    @XmlElement(required = true, type = BKSeekOrderMessageRequestType.class)
    protected BKSeekOrderMessageRequestType seekOrderMessageRequest;

    /**
     * @return
     *     possible object is
     *     {@link SeekOrderMessageRequestType }
     *     
     */
    public SeekOrderMessageRequestType getSeekOrderMessageRequest() {
        // The field is returned widened to the base type, so callers never see the concrete
        // subclass.
        return seekOrderMessageRequest;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link SeekOrderMessageRequestType }
     *     
     */
    public void setSeekOrderMessageRequest(SeekOrderMessageRequestType value) {
        // The value must actually be a BKSeekOrderMessageRequestType or null. Any other
        // implementation of the base type throws ClassCastException here.
        this.seekOrderMessageRequest = (BKSeekOrderMessageRequestType) value;
    }

}
