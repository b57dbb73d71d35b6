package de.syrezo.am.client.operational;

import de.syrezo.am.common.SeekOrderMessageRequestType;
import de.syrezo.am.common.bkimpl.BKSeekOrderMessageRequestType;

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
    "seekOrderMessageRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/seekOrderMessageRequest")
public class SeekOrderMessageRequest {

    // The field holds the BK subtype so JAXB knows which class to create when unmarshalling.
    // required marks the element as mandatory in the schema.
    @XmlElement(required = true, type = BKSeekOrderMessageRequestType.class)
    protected BKSeekOrderMessageRequestType seekOrderMessageRequest;

    /**
     * Gets the value of the seekOrderMessageRequest property.
     * 
     * @return
     *     possible object is
     *     {@link BKSeekOrderMessageRequestType }
     *     
     */
    public SeekOrderMessageRequestType getSeekOrderMessageRequest() {
        return seekOrderMessageRequest;
    }

    /**
     * Sets the value of the seekOrderMessageRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link BKSeekOrderMessageRequestType }
     *     
     */
    public void setSeekOrderMessageRequest(SeekOrderMessageRequestType value) {
        // The cast throws ClassCastException for any SeekOrderMessageRequestType that is not a
        // BKSeekOrderMessageRequestType. Null passes through.
        this.seekOrderMessageRequest = (BKSeekOrderMessageRequestType) value;
    }

}
