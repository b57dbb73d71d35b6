/*
 * Holds full payer details for JAXB: customer ID, name, street and post-office-box addresses,
 * large-customer zip, contact, contracts and payment means. JAXB reads and writes the fields
 * directly, in propOrder sequence. CustID is the only element declared required; the others are
 * optional and omitted when null.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayerType", propOrder = {
    "custID",
    "name",
    "address",
    "pobAddress",
    "largeCustZip",
    "contact",
    "contract",
    "paymentMeans"
})
public class PayerType {

    // required = true marks CustID as mandatory in the schema mapping (minOccurs 1); the setter
    // itself still accepts null.
    @XmlElement(name = "CustID", required = true)
    protected String custID;
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Address")
    protected AddressType address;
    // JAXB pairs this field with the element POBAddress directly, even though the accessor names
    // use a different capitalisation.
    @XmlElement(name = "POBAddress")
    protected POBAddressType pobAddress;
    // Kept as a String, so the zip keeps leading zeros.
    @XmlElement(name = "LargeCustZip")
    protected String largeCustZip;
    @XmlElement(name = "Contact")
    protected ContactType contact;
    @XmlElement(name = "Contract")
    protected List<ContractType> contract;
    @XmlElement(name = "PaymentMeans")
    protected PaymentMeansType paymentMeans;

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

    public AddressType getAddress() {
        return address;
    }

    public void setAddress(AddressType value) {
        this.address = value;
    }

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

    // Allocated on first access and returned live; contracts are managed by mutating this list,
    // since no setter exists.
    public List<ContractType> getContract() {
        if (contract == null) {
            contract = new ArrayList<ContractType>();
        }
        return this.contract;
    }

    public PaymentMeansType getPaymentMeans() {
        return paymentMeans;
    }

    public void setPaymentMeans(PaymentMeansType value) {
        this.paymentMeans = value;
    }

}
