package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * DEU: Die CancelOrderRequest wird beim Stornieren eines Auftrags verwendet.
 * 
 * <p>
 * Java class for CancelOrderRequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="CancelOrderRequestType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="MsgHeader" type="{http://www.dhl.de/microsite/intraship/common}MsgHeaderRequestType"/>
 *         <element name="OrderHeader" type="{http://www.dhl.de/microsite/intraship/common}OrderHeaderRequestCancelType"/>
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
@XmlType(name = "CancelOrderRequestType", propOrder = { "msgHeader", "orderHeader" })
public class CancelOrderRequestType {

	// propOrder writes MsgHeader before OrderHeader. Field names must match its entries, or
	// creating the JAXBContext fails.
	@XmlElement(name = "MsgHeader", required = true)
	protected MsgHeaderRequestType msgHeader;
	// Required only marks the schema. The setters accept null, and without schema validation a
	// missing header is just left out of the XML.
	@XmlElement(name = "OrderHeader", required = true)
	protected OrderHeaderRequestCancelType orderHeader;
	// Optional. A null value leaves the attribute out.
	@XmlAttribute(name = "codeTableVersion")
	protected String codeTableVersion;
	// Required by the schema only. Nothing in this class rejects a null version.
	@XmlAttribute(name = "version", required = true)
	protected String version;
	// Boxed so an absent attribute reads as null, not false. Callers that unbox isTestcase() must
	// handle null.
	@XmlAttribute(name = "testcase")
	protected Boolean testcase;

	/**
	 * Gets the value of the msgHeader property.
	 * 
	 * @return possible object is {@link MsgHeaderRequestType }
	 * 
	 */
	public MsgHeaderRequestType getMsgHeader() {
		return msgHeader;
	}

	/**
	 * Sets the value of the msgHeader property.
	 * 
	 * @param value allowed object is {@link MsgHeaderRequestType }
	 * 
	 */
	public void setMsgHeader(MsgHeaderRequestType value) {
		// The header is stored by reference, so later changes to the passed object show up in this
		// request.
		this.msgHeader = value;
	}

	/**
	 * Gets the value of the orderHeader property.
	 * 
	 * @return possible object is {@link OrderHeaderRequestCancelType }
	 * 
	 */
	public OrderHeaderRequestCancelType getOrderHeader() {
		return orderHeader;
	}

	/**
	 * Sets the value of the orderHeader property.
	 * 
	 * @param value allowed object is {@link OrderHeaderRequestCancelType }
	 * 
	 */
	public void setOrderHeader(OrderHeaderRequestCancelType value) {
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
