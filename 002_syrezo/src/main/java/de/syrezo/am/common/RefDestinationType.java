package de.syrezo.am.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only Range appears in propOrder because prec is an XML attribute, and attributes have no place
 * in element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefDestinationType", propOrder = {"range"})
public class RefDestinationType {

    @XmlElement(name = "Range")
    protected List<RefDstType> range;
    @XmlAttribute(name = "prec")
    protected String prec;

    /**
     * Gets the value of the range property.
     *
     * Objects of the following type(s) are allowed in the list {@link RefDstType }
     *
     */
    public List<RefDstType> getRange() {
        // The list is created on first use and returned live. There is no setter, and an empty
        // list writes no Range elements.
        if (range == null) {
            range = new ArrayList<>();
        }
        return this.range;
    }

    /**
     * Gets the value of the prec property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPrec() {
        return prec;
    }

    /**
     * Sets the value of the prec property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPrec(String value) {
        this.prec = value;
    }
}
