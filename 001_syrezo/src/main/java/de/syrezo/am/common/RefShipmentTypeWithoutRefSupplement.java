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
 * <p>Java-Klasse für RefShipmentTypeWithoutRefSupplement complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefShipmentTypeWithoutRefSupplement", propOrder = {
    "refShipmentID",
    "qty",
    "range"
})
public class RefShipmentTypeWithoutRefSupplement {

    // BigDecimal, so fractional or negative IDs are not rejected here. Null omits the element.
    @XmlElement(name = "RefShipmentID")
    protected BigDecimal refShipmentID;
    // Optional quantity. Zero, negative and fractional values pass unchecked.
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    // Repeatable Range elements, written after Qty. This type has no RefSupplementID, unlike
    // RefShipmentType.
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
        // Created lazily, so the getter never returns null. An empty list produces no Range
        // elements.
        if (range == null) {
            range = new ArrayList<RangeType>();
        }
        return this.range;
    }

}
