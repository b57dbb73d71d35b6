/*
 * JAXB root for the cancel-order request: marshalling writes a Request element in its own
 * namespace URN around one cancelOrderRequest child, and unmarshalling fills the field back.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.CancelOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cancelOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/cancelOrderRequest")
public class CancelOrderRequest {

    // FIELD access binds this field directly, so JAXB does not go through the accessors below. A
    // null value leaves the child element out.
    protected CancelOrderRequestType cancelOrderRequest;

    /**
	 * @return the cancelOrderRequest
	 */
	public CancelOrderRequestType getCancelOrderRequest() {
		return cancelOrderRequest;
	}

    /**
	 * @param cancelOrderRequest the cancelOrderRequest to set
	 */
	public void setCancelOrderRequest(CancelOrderRequestType cancelOrderRequest) {
		this.cancelOrderRequest = cancelOrderRequest;
	}

}
