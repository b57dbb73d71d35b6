/*
 * JAXB wrapper that carries one ChangeOrderRequestType payload under a Request root element.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ChangeOrderRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"changeOrderRequest"})
@XmlRootElement(name = "Request")
public class ChangeOrderRequest {

	protected ChangeOrderRequestType changeOrderRequest;

	public ChangeOrderRequestType getChangeOrderRequest() {
		return this.changeOrderRequest;
	}

	public void setChangeOrderRequest(ChangeOrderRequestType value) {
		this.changeOrderRequest = value;
	}
}
