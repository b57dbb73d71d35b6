/*
 * Maps the seekOrder reply: a Response root with an optional Exception element and then the seek
 * result, both bound by field. Absent elements leave their fields null after unmarshalling, so
 * both getters need a null check.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.SeekOrderResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "seekOrderResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderResponse")
public class SeekOrderResponse {

    // The explicit name maps the capitalised XML tag to this field.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;
    // Placed after Exception, as propOrder sets.
    protected SeekOrderResponseType seekOrderResponse;

    public ExceptionFrame getException() {
        return exception;
    }

    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    public SeekOrderResponseType getSeekOrderResponse() {
        return seekOrderResponse;
    }

    public void setSeekOrderResponse(SeekOrderResponseType value) {
        this.seekOrderResponse = value;
    }

}
