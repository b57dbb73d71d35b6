package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java-Klasse für RefPackageType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefPackageType", propOrder = {
    "refOrder",
    "refShipment"
})
public class RefPackageType {

    // Holds a single-order reference (RefOrderType), not the list form used by RefResponseGetType.
    @XmlElement(name = "RefOrder")
    protected RefOrderType refOrder;
    // Uses the shipment type without RefSupplementID. Supplement IDs cannot be carried in a
    // package reference.
    @XmlElement(name = "RefShipment")
    protected List<RefShipmentTypeWithoutRefSupplement> refShipment;

    /**
     * Referenzierungsdaten des Auftrags
     * 
     * @return
     *     possible object is
     *     {@link RefOrderType }
     *     
     */
    public RefOrderType getRefOrder() {
        return refOrder;
    }

    /**
     * Legt den Wert der refOrder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link RefOrderType }
     *     
     */
    public void setRefOrder(RefOrderType value) {
        this.refOrder = value;
    }

    /**
     * Referenzierungsdaten der Sendung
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
     * {@link RefShipmentTypeWithoutRefSupplement }
     * 
     * 
     */
    public List<RefShipmentTypeWithoutRefSupplement> getRefShipment() {
        // Created lazily so the getter never returns null. An empty list marshals no RefShipment
        // elements.
        if (refShipment == null) {
            refShipment = new ArrayList<RefShipmentTypeWithoutRefSupplement>();
        }
        return this.refShipment;
    }

}
