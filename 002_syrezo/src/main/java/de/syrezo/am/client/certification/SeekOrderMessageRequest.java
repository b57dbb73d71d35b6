/*
 * Wraps a seek-message payload as the root Request element of the seekOrderMessage call. The field
 * is declared as BKSeekOrderMessageRequestType, so JAXB creates that class when unmarshalling. The
 * accessors take and return the more general SeekOrderMessageRequestType.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.SeekOrderMessageRequestType;
import de.syrezo.am.common.bkimpl.BKSeekOrderMessageRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "seekOrderMessageRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageRequest")
public class SeekOrderMessageRequest {

    // required marks the element as mandatory in any schema that JAXB generates from this class.
    @XmlElement(required = true, type = BKSeekOrderMessageRequestType.class)
    protected BKSeekOrderMessageRequestType seekOrderMessageRequest;

    public SeekOrderMessageRequestType getSeekOrderMessageRequest() {
        return seekOrderMessageRequest;
    }

    public void setSeekOrderMessageRequest(SeekOrderMessageRequestType value) {
        // The cast throws ClassCastException for any value that is not a
        // BKSeekOrderMessageRequestType; null passes through.
        this.seekOrderMessageRequest = (BKSeekOrderMessageRequestType) value;
    }

}
