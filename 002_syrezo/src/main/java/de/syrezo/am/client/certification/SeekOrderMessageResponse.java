/*
 * Maps the seekOrderMessage reply: a Response root with an optional Exception element followed by
 * the search result. Unlike the other response wrappers in this package, its Exception element is
 * typed ExceptionType rather than ExceptionFrame, so its getException returns a different type
 * from theirs.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionType;
import de.syrezo.am.common.SeekOrderMessageResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "seekOrderMessageResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderMessageResponse")
public class SeekOrderMessageResponse {

    // The explicit name maps the capitalised XML tag onto this lower-case field.
    @XmlElement(name = "Exception")
    protected ExceptionType exception;
    // Stays null when the reply carries no seekOrderMessageResponse element.
    protected SeekOrderMessageResponseType seekOrderMessageResponse;

    public ExceptionType getException() {
        return exception;
    }

    public void setException(ExceptionType value) {
        this.exception = value;
    }

    public SeekOrderMessageResponseType getSeekOrderMessageResponse() {
        return seekOrderMessageResponse;
    }

    public void setSeekOrderMessageResponse(SeekOrderMessageResponseType value) {
        this.seekOrderMessageResponse = value;
    }

}
