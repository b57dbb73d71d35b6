/*
 * JAXB root element Response for seekOrder: an optional fault frame in Exception, then the search
 * result.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.SeekOrderResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "seekOrderResponse"
})
@XmlRootElement(name="Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderResponse")
public class SeekOrderResponse {

	// Bound to the element Exception, which propOrder places first; null when the service sends
	// none.
	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;
	// Search result, bound by field access to the element seekOrderResponse; JAXB sets it
	// directly, not through the setter.
	protected SeekOrderResponseType seekOrderResponse;

	public ExceptionFrame getException() {
		return exception;
	}

	public void setException(ExceptionFrame exception) {
		this.exception = exception;
	}

	public SeekOrderResponseType getSeekOrderResponse() {
		return seekOrderResponse;
	}

	public void setSeekOrderResponse(SeekOrderResponseType seekOrderResponse) {
		this.seekOrderResponse = seekOrderResponse;
	}

}
