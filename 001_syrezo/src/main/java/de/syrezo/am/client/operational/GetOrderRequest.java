/*
 * JAXB root for the get-order request: a Request element in its own namespace URN around one
 * getOrderRequest child element.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.GetOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getOrderRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/getOrderRequest")
public class GetOrderRequest {

    // The child element name comes from this field name, so renaming it changes the XML. The
    // doubled get in the accessor names follows from this name.
    protected GetOrderRequestType getOrderRequest;

    /**
	 * @return the getOrderRequest
	 */
	public GetOrderRequestType getGetOrderRequest() {
		return getOrderRequest;
	}

    /**
	 * @param getOrderRequest the getOrderRequest to set
	 */
	public void setGetOrderRequest(GetOrderRequestType getOrderRequest) {
		this.getOrderRequest = getOrderRequest;
	}

}
