/*
 * JAXB root element Request for seekOrder, wrapping a SeekOrderRequestType as the whole SOAP body.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.SeekOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "seekOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderRequest")
public class SeekOrderRequest {

	// Bound by field access to an element named seekOrderRequest; it stays null, and is not
	// written, until setSeekOrderRequest is called.
	protected SeekOrderRequestType seekOrderRequest;

	public SeekOrderRequestType getSeekOrderRequest() {
		return seekOrderRequest;
	}

	public void setSeekOrderRequest(SeekOrderRequestType seekOrderRequest) {
		this.seekOrderRequest = seekOrderRequest;
	}

}
