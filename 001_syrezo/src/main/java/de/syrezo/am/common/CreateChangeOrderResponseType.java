/*
 * A JAXB response body for a create or change order call, emitted as Return, then MsgHeader, then
 * an optional OrderHeader. Version, codeTableVersion and testcase travel as attributes on the
 * enclosing element. The accessors do no validation, so the required flags only shape the schema
 * and do not stop a null field from being marshalled as missing.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateChangeOrderResponseType", propOrder = { "_return", "msgHeader", "orderHeader" })
public class CreateChangeOrderResponseType {

	// Required Return element; the _return name avoids the Java keyword and is the name propOrder
	// refers to.
	@XmlElement(name = "Return", required = true)
	protected ReturnType _return;
	// Required message header; it is the element that separates this type from the bulk variant.
	@XmlElement(name = "MsgHeader", required = true)
	protected MsgHeaderResponseType msgHeader;
	// Optional, so a response can carry a Return without any order header.
	@XmlElement(name = "OrderHeader")
	protected OrderHeaderResponseCreateChangeType orderHeader;
	@XmlAttribute(name = "codeTableVersion")
	protected String codeTableVersion;
	// Required version attribute, declared in the schema with use="required".
	@XmlAttribute(name = "version", required = true)
	protected String version;
	@XmlAttribute(name = "testcase")
	protected Boolean testcase;

	public ReturnType getReturn() {
		return _return;
	}

	public void setReturn(ReturnType value) {
		this._return = value;
	}

	public MsgHeaderResponseType getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(MsgHeaderResponseType value) {
		this.msgHeader = value;
	}

	public OrderHeaderResponseCreateChangeType getOrderHeader() {
		return orderHeader;
	}

	public void setOrderHeader(OrderHeaderResponseCreateChangeType value) {
		this.orderHeader = value;
	}

	public String getCodeTableVersion() {
		return codeTableVersion;
	}

	public void setCodeTableVersion(String value) {
		this.codeTableVersion = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}

	// Yields null when the testcase attribute was absent; unboxing it directly would throw
	// NullPointerException.
	public Boolean isTestcase() {
		return testcase;
	}

	public void setTestcase(Boolean value) {
		this.testcase = value;
	}

}
