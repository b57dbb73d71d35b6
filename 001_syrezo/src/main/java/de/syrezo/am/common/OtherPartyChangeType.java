/*
 * Describes another party of an order inside a change request: a role, the customer details of
 * CustDetailsChangeType, and any number of contacts. Role comes first in propOrder, ahead of
 * CustID, so the element order differs from that of the customer-detail types. Scalar fields have
 * getter/setter pairs, while contacts have no setter and are changed only through the list the
 * getter returns.
 */
package de.syrezo.am.common;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Another party of an order in a change request; CustID and role may be changed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherPartyChangeType", propOrder = { "role", "custID", "name", "address", "pobAddress", "largeCustZip", "contact" })
public class OtherPartyChangeType {

    // Role is a free code string and is not checked against any set of roles.
    @XmlElement(name = "Role")
    protected String role;
    @XmlElement(name = "CustID")
    protected String custID;
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Address")
    protected AddressType address;
    @XmlElement(name = "POBAddress")
    protected POBAddressType pobAddress;
    @XmlElement(name = "LargeCustZip")
    protected String largeCustZip;
    // The list may stay null until getContact is first called. A null list and an empty list both
    // marshal to no Contact element.
    @XmlElement(name = "Contact")
    protected List<ContactType> contact;

    public String getRole() {
        return role;
    }

    public void setRole(String value) {
        this.role = value;
    }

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

    /**
     * The live list of contact persons; a party may name several.
     */
    public List<ContactType> getContact() {
        // Creating the list on the first call means the getter never returns null, so callers can
        // add contacts without a check.
        if (contact == null) {
            contact = new ArrayList<ContactType>();
        }
        return contact;
    }

}
