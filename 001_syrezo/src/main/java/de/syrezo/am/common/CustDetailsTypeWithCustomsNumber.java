/*
 * A JAXB customer-details record written as CustID, Name, CustomsNumber, Address, POBAddress,
 * LargeCustZip and Contact. Only CustID is marked required, and it is the sole difference from
 * CustDetailsChangeTypeWithCustomsNumber. The accessors store and return values unchecked, and
 * null fields are left out of the XML.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsTypeWithCustomsNumber", propOrder = { "custID", "name", "customsNumber", "address",
		"pobAddress", "largeCustZip", "contact" })
public class CustDetailsTypeWithCustomsNumber {

	// Required in the schema; the setter still stores null, and then no element is written.
	@XmlElement(name = "CustID", required = true)
	protected String custID;
	@XmlElement(name = "Name")
	protected String name;
	@XmlElement(name = "CustomsNumber")
	protected String customsNumber;
	@XmlElement(name = "Address")
	protected AddressType address;
	// Held separately from address, so both address forms can be present together.
	@XmlElement(name = "POBAddress")
	protected POBAddressType pobAddress;
	// Stored as a string, so leading zeros or other formatting survive exactly as given.
	@XmlElement(name = "LargeCustZip")
	protected String largeCustZip;
	@XmlElement(name = "Contact")
	protected ContactType contact;

	public String getCustID() {
		return custID;
	}

	public void setCustID(String value) {
		this.custID = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getCustomsNumber() {
		return customsNumber;
	}

	public void setCustomsNumber(String value) {
		this.customsNumber = value;
	}

	public AddressType getAddress() {
		return address;
	}

	public void setAddress(AddressType value) {
		this.address = value;
	}

	// The getter and setter names differ in case from the field, but the mapping follows the
	// annotated field and its POBAddress element name.
	public POBAddressType getPOBAddress() {
		return pobAddress;
	}

	public void setPOBAddress(POBAddressType value) {
		this.pobAddress = value;
	}

	public String getLargeCustZip() {
		return largeCustZip;
	}

	public void setLargeCustZip(String value) {
		this.largeCustZip = value;
	}

	public ContactType getContact() {
		return contact;
	}

	public void setContact(ContactType value) {
		this.contact = value;
	}

}
