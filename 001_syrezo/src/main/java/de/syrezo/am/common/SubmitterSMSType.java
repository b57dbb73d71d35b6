/*
 * Maps an XML element with a single CustID child to one string field, which JAXB reads and writes
 * directly rather than through the accessors.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The submitter of a message, by customer number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmitterSMSType", propOrder = { "custID" })
public class SubmitterSMSType {

    // The child element must be spelled exactly CustID, since XML names are case-sensitive.
    @XmlElement(name = "CustID")
    protected String custID;

    public String getCustID() {
        return custID;
    }

    public void setCustID(String value) {
        this.custID = value;
    }

}
