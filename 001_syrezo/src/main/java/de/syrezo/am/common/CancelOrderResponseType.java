package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * DEU: Antwort auf einen CancelOrderRequest.
 * 
 * <p>
 * Java class for CancelOrderResponseType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="CancelOrderResponseType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="Return" type="{http://www.dhl.de/microsite/intraship/common}ReturnType"/>
 *         <element name="MsgHeader" type="{http://www.dhl.de/microsite/intraship/common}MsgHeaderResponseType"/>
 *         <element name="OrderHeader" type="{http://www.dhl.de/microsite/intraship/common}OrderHeaderResponseCancelType" minOccurs="0"/>
 *       </sequence>
 *       <attribute name="codeTableVersion" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="testcase" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CancelOrderResponseType", propOrder = { "_return", "msgHeader", "orderHeader" })
public class CancelOrderResponseType {

	// Named _return because return is a Java keyword. propOrder refers to it as "_return", so both
	// must change together.
	@XmlElement(name = "Return", required = true)
	protected ReturnType _return;
	// On the wire the order is Return, MsgHeader, OrderHeader, as set by propOrder.
	@XmlElement(name = "MsgHeader", required = true)
	protected MsgHeaderResponseType msgHeader;
	// Optional in the schema. A parsed response may have no OrderHeader, in which case
	// getOrderHeader() returns null.
	@XmlElement(name = "OrderHeader")
	protected OrderHeaderResponseCancelType orderHeader;
	// Optional. A null value leaves the attribute out.
	@XmlAttribute(name = "codeTableVersion")
	protected String codeTableVersion;
	// Required by the schema only. The class itself does not reject null.
	@XmlAttribute(name = "version", required = true)
	protected String version;
	// Boxed, so it is null when the attribute is absent. Unboxing isTestcase() needs a null check.
	@XmlAttribute(name = "testcase")
	protected Boolean testcase;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return possible object is {@link ReturnType }
	 * 
	 */
	public ReturnType getReturn() {
		// Returns null when the Return element was missing from the parsed XML and no schema
		// validation ran.
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value allowed object is {@link ReturnType }
	 * 
	 */
	public void setReturn(ReturnType value) {
		this._return = value;
	}

	/**
	 * Gets the value of the msgHeader property.
	 * 
	 * @return possible object is {@link MsgHeaderResponseType }
	 * 
	 */
	public MsgHeaderResponseType getMsgHeader() {
		return msgHeader;
	}

	/**
	 * Sets the value of the msgHeader property.
	 * 
	 * @param value allowed object is {@link MsgHeaderResponseType }
	 * 
	 */
	public void setMsgHeader(MsgHeaderResponseType value) {
		this.msgHeader = value;
	}

	/**
	 * Gets the value of the orderHeader property.
	 * 
	 * @return possible object is {@link OrderHeaderResponseCancelType }
	 * 
	 */
	public OrderHeaderResponseCancelType getOrderHeader() {
		return orderHeader;
	}

	/**
	 * Sets the value of the orderHeader property.
	 * 
	 * @param value allowed object is {@link OrderHeaderResponseCancelType }
	 * 
	 */
	public void setOrderHeader(OrderHeaderResponseCancelType value) {
		this.orderHeader = value;
	}

	/**
	 * Gets the value of the codeTableVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodeTableVersion() {
		return codeTableVersion;
	}

	/**
	 * Sets the value of the codeTableVersion property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCodeTableVersion(String value) {
		this.codeTableVersion = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the testcase property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isTestcase() {
		return testcase;
	}

	/**
	 * Sets the value of the testcase property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setTestcase(Boolean value) {
		this.testcase = value;
	}

}
