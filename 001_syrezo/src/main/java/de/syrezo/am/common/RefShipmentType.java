package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Referenzierungsdaten der Sendung
 * 
 * <p>Java-Klasse für RefShipmentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefShipmentType", propOrder = {
    "refShipmentID",
    "refSupplementID",
    "qty",
    "range"
})
public class RefShipmentType {

    // Held as BigDecimal, so any decimal value is accepted. No integer or range check happens
    // here. Null omits the element.
    @XmlElement(name = "RefShipmentID")
    protected BigDecimal refShipmentID;
    // Repeatable. Each RefSupplementID element becomes one BigDecimal entry, in document order.
    // This is the only field that RefShipmentTypeWithoutRefSupplement lacks.
    @XmlElement(name = "RefSupplementID")
    protected List<BigDecimal> refSupplementID;
    // Optional quantity as BigDecimal. Zero, negative or fractional values are not rejected here.
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    // Repeatable Range elements, written after Qty as propOrder requires.
    @XmlElement(name = "Range")
    protected List<RangeType> range;

    /**
     * Ruft den Wert der refShipmentID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getRefShipmentID() {
        return refShipmentID;
    }

    /**
     * Legt den Wert der refShipmentID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setRefShipmentID(BigDecimal value) {
        this.refShipmentID = value;
    }

    /**
     * Gets the value of the refSupplementID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the refSupplementID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRefSupplementID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BigDecimal }
     * 
     * 
     */
    public List<BigDecimal> getRefSupplementID() {
        // Created lazily, so the getter never returns null. An empty list marshals no
        // RefSupplementID elements.
        if (refSupplementID == null) {
            refSupplementID = new ArrayList<BigDecimal>();
        }
        return this.refSupplementID;
    }

    /**
     * Ruft den Wert der qty-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * Legt den Wert der qty-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setQty(BigDecimal value) {
        this.qty = value;
    }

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
     * {@link RangeType }
     * 
     * 
     */
    public List<RangeType> getRange() {
        // Same lazy creation as the supplement list. An empty list writes no Range elements.
        if (range == null) {
            range = new ArrayList<RangeType>();
        }
        return this.range;
    }

}
