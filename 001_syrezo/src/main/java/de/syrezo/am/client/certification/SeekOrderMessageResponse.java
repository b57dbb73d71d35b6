/*
 * JAXB root element Response for seekOrderMessage, holding an optional Exception element before
 * the result payload.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionType;
import de.syrezo.am.common.SeekOrderMessageResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "seekOrderMessageResponse"
})
@XmlRootElement(name="Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageResponse")
public class SeekOrderMessageResponse {

	// Typed ExceptionType rather than the ExceptionFrame of GetOrderResponse and
	// SeekOrderResponse, so shared fault handling must treat it separately.
	@XmlElement(name = "Exception")
	protected ExceptionType exception;
	// Result payload, bound by field access to the element seekOrderMessageResponse; null when
	// that element is absent.
	protected SeekOrderMessageResponseType seekOrderMessageResponse;

	public ExceptionType getException() {
		return exception;
	}

	public void setException(ExceptionType exception) {
		this.exception = exception;
	}

	public SeekOrderMessageResponseType getSeekOrderMessageResponse() {
		return seekOrderMessageResponse;
	}

	public void setSeekOrderMessageResponse(SeekOrderMessageResponseType seekOrderMessageResponse) {
		this.seekOrderMessageResponse = seekOrderMessageResponse;
	}

}
