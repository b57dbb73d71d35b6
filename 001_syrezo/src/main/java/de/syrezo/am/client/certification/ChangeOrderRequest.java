/*
 * JAXB root wrapper that places one ChangeOrderRequestType inside the change-order Request
 * element. createChangeOrderRequest fills it, and loadChangeOrder unwraps it after parsing.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ChangeOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "changeOrderRequest" })
@XmlRootElement(name = "Request",
                namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/changeOrderRequest")
public class ChangeOrderRequest {

    // Bound by field access, so JAXB reads and writes this field directly.
    protected ChangeOrderRequestType changeOrderRequest;

    public ChangeOrderRequestType getChangeOrderRequest() {
        return changeOrderRequest;
    }

    public void setChangeOrderRequest(ChangeOrderRequestType value) {
        this.changeOrderRequest = value;
    }

}
