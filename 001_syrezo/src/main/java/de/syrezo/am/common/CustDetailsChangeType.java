package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Customer details of a party in a change request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsChangeType", propOrder = { "custID" })
public class CustDetailsChangeType {

    @XmlElement(name = "CustID")
    protected String custID;

    public String getCustID() {
        return custID;
    }

    public void setCustID(String value) {
        this.custID = value;
    }

}
