package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * DEU: Die CancelOrderRequestBulk wird beim Stornieren eines Auftrags
 * verwendet.
 * 
 * <p>
 * Java class for CancelOrderRequestBulkType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="CancelOrderRequestBulkType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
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
@XmlType(name = "CancelOrderRequestBulkType", propOrder = { "orderHeader" })
public class CancelOrderRequestBulkType {

	// Field names must match the propOrder entries, or creating the JAXBContext fails. Required
	// only marks the schema. The setter still accepts null, and without schema validation a
	// missing header is simply left out.
	@XmlElement(name = "OrderHeader", required = true)
	protected OrderHeaderRequestCancelType orderHeader;
	// Optional. A null value leaves the attribute out of the XML.
	@XmlAttribute(name = "codeTableVersion")
	protected String codeTableVersion;
	// The schema requires version, but nothing here checks it. A null value is written without the
	// attribute.
	@XmlAttribute(name = "version", required = true)
	protected String version;
	// Boxed so that an absent attribute stays null rather than false. Unboxing the result of
	// isTestcase() without a null check throws NullPointerException.
	@XmlAttribute(name = "testcase")
	protected Boolean testcase;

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
