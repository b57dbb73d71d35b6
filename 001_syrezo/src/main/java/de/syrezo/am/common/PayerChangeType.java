/*
 * Carries payer details inside a change message: customer ID, name, street address,
 * post-office-box address, large-customer zip, contact, contracts and payment means. It has the
 * same elements as PayerType, but no element is declared required. That lets a change name only
 * the fields being altered. JAXB binds the fields directly and emits them in propOrder, omitting
 * nulls.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayerChangeType", propOrder = {
    "custID",
    "name",
    "address",
    "pobAddress",
    "largeCustZip",
    "contact",
    "contract",
    "paymentMeans"
})
public class PayerChangeType {

    // Unlike PayerType, CustID is not marked required here, so a change may omit it.
    @XmlElement(name = "CustID")
    protected String custID;
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Address")
    protected AddressType address;
    // The field is named pobAddress while the accessors are getPOBAddress and setPOBAddress; field
    // access makes JAXB use the field together with the element name POBAddress.
    @XmlElement(name = "POBAddress")
    protected POBAddressType pobAddress;
    // Held as a String, so leading zeros and any non-digit characters in the zip are kept as
    // received.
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

    // Lazily creates the contract list and returns it live; with no setter, contracts are added or
    // removed through the returned list, and an empty list writes no Contract elements.
    public List<ContractType> getContract() {
        if (contract == null) {
            contract = new ArrayList<ContractType>();
        }
        return this.contract;
    }

    // Payment means is a single optional element placed last in propOrder, after all contracts.
    public PaymentMeansType getPaymentMeans() {
        return paymentMeans;
    }

    public void setPaymentMeans(PaymentMeansType value) {
        this.paymentMeans = value;
    }

}
