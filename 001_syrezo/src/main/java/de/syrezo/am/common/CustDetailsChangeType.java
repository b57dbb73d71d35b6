/*
 * Describes a party's customer details inside a change request. It has the same six elements, in
 * the same order, as CustDetailsType, but it is a separate class, so values must be copied field
 * by field between the two. Street address and post-office-box address are nested objects, and
 * nothing here stops both from being set at once.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Customer details of a party in a change request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsChangeType", propOrder = { "custID", "name", "address", "pobAddress", "largeCustZip", "contact" })
public class CustDetailsChangeType {

    @XmlElement(name = "CustID")
    protected String custID;
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Address")
    protected AddressType address;
    // The field is pobAddress, the element is POBAddress and the accessors are
    // getPOBAddress/setPOBAddress. propOrder must use the field name.
    @XmlElement(name = "POBAddress")
    protected POBAddressType pobAddress;
    @XmlElement(name = "LargeCustZip")
    protected String largeCustZip;
    // Only one contact is held here, whereas OtherPartyChangeType keeps a list of them.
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

}
