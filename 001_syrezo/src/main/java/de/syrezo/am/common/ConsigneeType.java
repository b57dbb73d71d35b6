package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * DEU: Name ist mandatory wenn Consignee übergeben wird.
 * 
 * <p>
 * Java class for ConsigneeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="ConsigneeType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="CustomsNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="TaxID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Contact" type="{http://www.dhl.de/microsite/intraship/common}ContactType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsigneeType", propOrder = { "name", "customsNumber", "taxID", "contact" })
public class ConsigneeType {

	// Optional in the schema, but mandatory whenever a Consignee is sent. Nothing here enforces
	// it, so a null name produces a Consignee without Name.
	@XmlElement(name = "Name")
	protected String name;
	// Plain strings. This class applies no format check to the customs number or tax ID.
	@XmlElement(name = "CustomsNumber")
	protected String customsNumber;
	@XmlElement(name = "TaxID")
	protected String taxID;
	// Element order is Name, CustomsNumber, TaxID, Contact, fixed by propOrder.
	@XmlElement(name = "Contact")
	protected ContactType contact;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		// Setting null here leaves a Consignee that breaks the Name rule above.
		this.name = value;
	}

	/**
	 * Gets the value of the customsNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomsNumber() {
		return customsNumber;
	}

	/**
	 * Sets the value of the customsNumber property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCustomsNumber(String value) {
		this.customsNumber = value;
	}

	/**
	 * Gets the value of the taxID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTaxID() {
		return taxID;
	}

	/**
	 * Sets the value of the taxID property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTaxID(String value) {
		this.taxID = value;
	}

	/**
	 * Gets the value of the contact property.
	 * 
	 * @return possible object is {@link ContactType }
	 * 
	 */
	public ContactType getContact() {
		return contact;
	}

	/**
	 * Sets the value of the contact property.
	 * 
	 * @param value allowed object is {@link ContactType }
	 * 
	 */
	public void setContact(ContactType value) {
		this.contact = value;
	}

}
