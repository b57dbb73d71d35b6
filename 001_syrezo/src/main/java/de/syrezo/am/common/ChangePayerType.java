package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * DEU: CustID/Name müssen nicht übergeben werden. Es wird ein Pflichtfeld, wenn
 * das Element Address übergeben wird, dann müssen CustID/Name übergeben werden.
 * 
 * <p>
 * Java class for ChangePayerType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="ChangePayerType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="CustID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Address" type="{http://www.dhl.de/microsite/intraship/common}AddressType" minOccurs="0"/>
 *         <element name="POBAddress" type="{http://www.dhl.de/microsite/intraship/common}POBAddressType" minOccurs="0"/>
 *         <element name="LargeCustZip" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Contact" type="{http://www.dhl.de/microsite/intraship/common}ContactType" minOccurs="0"/>
 *         <element name="Contract" type="{http://www.dhl.de/microsite/intraship/common}ContractType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="PaymentMeans" type="{http://www.dhl.de/microsite/intraship/common}PaymentMeansType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangePayerType", propOrder = { "custID", "name", "address", "pobAddress", "largeCustZip", "contact",
		"contract", "paymentMeans" })
public class ChangePayerType {

	// CustID and Name are optional on their own, but once Address is set both must be sent too.
	// This class does not check that, so callers must set them together.
	@XmlElement(name = "CustID")
	protected String custID;
	@XmlElement(name = "Name")
	protected String name;
	// Setting an address makes CustID and Name mandatory under the rule above.
	@XmlElement(name = "Address")
	protected AddressType address;
	// The field is pobAddress, while the accessors are getPOBAddress and setPOBAddress. propOrder
	// and field access use the field name, so renaming the field means updating propOrder.
	@XmlElement(name = "POBAddress")
	protected POBAddressType pobAddress;
	@XmlElement(name = "LargeCustZip")
	protected String largeCustZip;
	@XmlElement(name = "Contact")
	protected ContactType contact;
	// Unbounded. Created lazily by getContract(), so the field stays null until first read.
	@XmlElement(name = "Contract")
	protected List<ContractType> contract;
	// Optional. Written last, after all Contract elements.
	@XmlElement(name = "PaymentMeans")
	protected PaymentMeansType paymentMeans;

	/**
	 * Gets the value of the custID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustID() {
		return custID;
	}

	/**
	 * Sets the value of the custID property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCustID(String value) {
		this.custID = value;
	}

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
		this.name = value;
	}

	/**
	 * Gets the value of the address property.
	 * 
	 * @return possible object is {@link AddressType }
	 * 
	 */
	public AddressType getAddress() {
		return address;
	}

	/**
	 * Sets the value of the address property.
	 * 
	 * @param value allowed object is {@link AddressType }
	 * 
	 */
	public void setAddress(AddressType value) {
		// Neither sets nor checks CustID and Name, which become required once an address is
		// present.
		this.address = value;
	}

	/**
	 * Gets the value of the pobAddress property.
	 * 
	 * @return possible object is {@link POBAddressType }
	 * 
	 */
	public POBAddressType getPOBAddress() {
		return pobAddress;
	}

	/**
	 * Sets the value of the pobAddress property.
	 * 
	 * @param value allowed object is {@link POBAddressType }
	 * 
	 */
	public void setPOBAddress(POBAddressType value) {
		this.pobAddress = value;
	}

	/**
	 * Gets the value of the largeCustZip property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLargeCustZip() {
		return largeCustZip;
	}

	/**
	 * Sets the value of the largeCustZip property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setLargeCustZip(String value) {
		this.largeCustZip = value;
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

	/**
	 * Gets the value of the contract property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the contract property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContract().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ContractType }
	 * 
	 * 
	 */
	public List<ContractType> getContract() {
		// Never returns null. With no setter, contracts are replaced by clearing and refilling the
		// returned live list.
		if (contract == null) {
			contract = new ArrayList<ContractType>();
		}
		return this.contract;
	}

	/**
	 * Gets the value of the paymentMeans property.
	 * 
	 * @return possible object is {@link PaymentMeansType }
	 * 
	 */
	public PaymentMeansType getPaymentMeans() {
		return paymentMeans;
	}

	/**
	 * Sets the value of the paymentMeans property.
	 * 
	 * @param value allowed object is {@link PaymentMeansType }
	 * 
	 */
	public void setPaymentMeans(PaymentMeansType value) {
		this.paymentMeans = value;
	}

}
