package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Customer details of a party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsType", propOrder = { "custID" })
public class CustDetailsType {

    @XmlElement(name = "CustID")
    protected String custID;

    public String getCustID() {
        return custID;
    }

    public void setCustID(String value) {
        this.custID = value;
    }

}
