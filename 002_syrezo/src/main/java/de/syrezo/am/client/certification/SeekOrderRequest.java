/*
 * Wraps one seek-order payload as the root Request element of the seekOrder call, in that
 * operation's request namespace, for use as the bare SOAP body.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.SeekOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "seekOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/seekOrderRequest")
public class SeekOrderRequest {

    // Element seekOrderRequest; it is not marked required, so a null value omits it.
    protected SeekOrderRequestType seekOrderRequest;

    public SeekOrderRequestType getSeekOrderRequest() {
        return seekOrderRequest;
    }

    public void setSeekOrderRequest(SeekOrderRequestType value) {
        this.seekOrderRequest = value;
    }

}
