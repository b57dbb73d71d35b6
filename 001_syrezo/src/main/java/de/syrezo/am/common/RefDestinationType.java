package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Referenzierungsdaten des Empfängers
 * 
 * <p>Java-Klasse für RefDestinationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefDestinationType", propOrder = {
    "range"
})
public class RefDestinationType {

    // Range may repeat, and entries keep document order. Without elements the field stays null
    // until getRange is called.
    @XmlElement(name = "Range")
    protected List<RefDstType> range;
    // An attribute, so it is not part of propOrder. A null value leaves the attribute out when
    // marshalling.
    @XmlAttribute(name = "prec")
    protected String prec;

    /**
     * Gets the value of the range property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the range property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRange().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RefDstType }
     * 
     * 
     */
    public List<RefDstType> getRange() {
        // Created lazily, so getRange never returns null. An empty list produces no Range
        // elements.
        if (range == null) {
            range = new ArrayList<RefDstType>();
        }
        return this.range;
    }

    /**
     * Ruft den Wert der prec-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrec() {
        return prec;
    }

    /**
     * Legt den Wert der prec-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrec(String value) {
        this.prec = value;
    }

}
