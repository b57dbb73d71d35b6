package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Referenzierungsdaten des Auftrags und der Sendung als Response
 * 
 * <p>Java-Klasse für RefResponseGetType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefResponseGetType", propOrder = {
    "refOrder",
    "refShipment"
})
public class RefResponseGetType {

    // Uses RefOrderMultipleType, so a response can list several customer order IDs, unlike
    // RefPackageType's RefOrderType.
    @XmlElement(name = "RefOrder")
    protected RefOrderMultipleType refOrder;
    // Uses the full RefShipmentType, which includes RefSupplementID, in contrast to
    // RefPackageType.
    @XmlElement(name = "RefShipment")
    protected List<RefShipmentType> refShipment;

    /**
     * Ruft den Wert der refOrder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link RefOrderMultipleType }
     *     
     */
    public RefOrderMultipleType getRefOrder() {
        return refOrder;
    }

    /**
     * Legt den Wert der refOrder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link RefOrderMultipleType }
     *     
     */
    public void setRefOrder(RefOrderMultipleType value) {
        this.refOrder = value;
    }

    /**
     * Gets the value of the refShipment property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the refShipment property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRefShipment().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RefShipmentType }
     * 
     * 
     */
    public List<RefShipmentType> getRefShipment() {
        // Created lazily, so the getter never returns null. An empty list produces no RefShipment
        // elements.
        if (refShipment == null) {
            refShipment = new ArrayList<RefShipmentType>();
        }
        return this.refShipment;
    }

}
