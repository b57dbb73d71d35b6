package de.syrezo.am.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * RefOrder is written before the RefShipment entries. The shipments use the type without
 * supplement IDs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefPackageType", propOrder = {
    "refOrder",
    "refShipment"
})
public class RefPackageType {

    @XmlElement(name = "RefOrder")
    protected RefOrderType refOrder;
    @XmlElement(name = "RefShipment")
    protected List<RefShipmentTypeWithoutRefSupplement> refShipment;

    /**
     * Gets the value of the refOrder property.
     *
     * @return possible object is {@link RefOrderType }
     *
     */
    public RefOrderType getRefOrder() {
        return refOrder;
    }

    /**
     * Sets the value of the refOrder property.
     *
     * @param value allowed object is {@link RefOrderType }
     *
     */
    public void setRefOrder(RefOrderType value) {
        this.refOrder = value;
    }

    /**
     * Gets the value of the refShipment property.
     *
     * Objects of the following type(s) are allowed in the list {@link RefShipmentTypeWithoutRefSupplement }
     *
     */
    public List<RefShipmentTypeWithoutRefSupplement> getRefShipment() {
        // The list is created on first access and returned live. There is no setter, and an empty
        // list writes no RefShipment.
        if (refShipment == null) {
            refShipment = new ArrayList<>();
        }
        return this.refShipment;
    }
}
