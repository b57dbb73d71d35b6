/*
 * JAXB root element Request for seekOrderMessage. Its payload is stored as the concrete
 * BKSeekOrderMessageRequestType, while the accessors expose the wider SeekOrderMessageRequestType.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.SeekOrderMessageRequestType;
import de.syrezo.am.common.bkimpl.BKSeekOrderMessageRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "seekOrderMessageRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageRequest")
public class SeekOrderMessageRequest {

	// type tells JAXB which concrete class to build when unmarshalling; required marks the element
	// as mandatory in any schema JAXB generates.
	@XmlElement(required = true, type = BKSeekOrderMessageRequestType.class)
	protected BKSeekOrderMessageRequestType seekOrderMessageRequest;


    public SeekOrderMessageRequestType getSeekOrderMessageRequest() {
        return seekOrderMessageRequest;
    }

    // The cast throws ClassCastException for any other SeekOrderMessageRequestType implementation;
    // null passes through.
    public void setSeekOrderMessageRequest(SeekOrderMessageRequestType value) {
        this.seekOrderMessageRequest = (BKSeekOrderMessageRequestType) value;
    }

}
