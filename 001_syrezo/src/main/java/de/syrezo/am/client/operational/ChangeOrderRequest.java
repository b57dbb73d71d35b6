/*
 * JAXB root for the change-order request: a Request element in its own namespace URN around one
 * changeOrderRequest child. The other request classes also use the local name Request, so only the
 * namespace tells them apart.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ChangeOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "changeOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderRequest")
public class ChangeOrderRequest {

    // The unmarshaller fills this field directly, and a null value leaves the element out.
    protected ChangeOrderRequestType changeOrderRequest;

    /**
	 * @return the changeOrderRequest
	 */
	public ChangeOrderRequestType getChangeOrderRequest() {
		return changeOrderRequest;
	}

    /**
	 * @param changeOrderRequest the changeOrderRequest to set
	 */
	public void setChangeOrderRequest(ChangeOrderRequestType changeOrderRequest) {
		this.changeOrderRequest = changeOrderRequest;
	}

}
