/*
 * JAXB wrapper that forms the whole SOAP body of a create-order call and holds one
 * CreateOrderRequestType payload. Its root element Request names no namespace, so it takes the
 * package default from @XmlSchema.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.CreateOrderRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "createOrderRequest" })
@XmlRootElement(name = "Request")
public class CreateOrderRequest {
	
    protected CreateOrderRequestType createOrderRequest;

	public CreateOrderRequestType getCreateOrderRequest() {
		return createOrderRequest;
	}

	public void setCreateOrderRequest(CreateOrderRequestType createOrderRequest) {
		this.createOrderRequest = createOrderRequest;
	}
	
}
