/*
 * JAXB binding that maps a repeated Dst element to a list and a prec attribute to a string, with
 * field access so JAXB reads and writes the fields directly. The list has no setter: callers add
 * or remove entries through the live list returned by getDst.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DestinationType", propOrder = {
    "dst"
})
public class DestinationType {

    @XmlElement(name = "Dst")
    protected List<DstType> dst;
    @XmlAttribute(name = "prec")
    protected String prec;

    /**
     * @return the dst
     */
    public List<DstType> getDst() {
        // Created on first call so the getter never returns null; after unmarshalling a document
        // with no Dst elements the field stays null until this runs.
        if (dst == null) {
            dst = new ArrayList<>();
        }
        return dst;
    }

    /**
     * @return the prec
     */
    public String getPrec() {
        return prec;
    }

    /**
     * @param value the prec to set
     */
    public void setPrec(String value) {
        this.prec = value;
    }
}
