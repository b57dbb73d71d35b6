package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * This type holds different references.
 * 
 * <p>Java class for RefType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefType", propOrder = {
    "refOrder",
    "refShipment"
})
public class RefType {

    // Field access means JAXB reads and writes these fields directly, so the accessors below take
    // no part in marshalling. The field names must match the propOrder entries, which put RefOrder
    // before RefShipment in the output.
    @XmlElement(name = "RefOrder")
    protected RefOrderType refOrder;
    @XmlElement(name = "RefShipment")
    protected List<RefShipmentType> refShipment;

    /**
     * Gets the value of the refOrder property.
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
     * Sets the value of the refOrder property.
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
     * Gets the value of the refShipment property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the refShipment property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRefShipment().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RefShipmentType }
     * 
     * 
     */
    public List<RefShipmentType> getRefShipment() {
        // The list is created on first call, so this never returns null. After unmarshalling it
        // may already hold entries, and an empty list writes no RefShipment elements.
        if (refShipment == null) {
            refShipment = new ArrayList<RefShipmentType>();
        }
        return this.refShipment;
    }

}
