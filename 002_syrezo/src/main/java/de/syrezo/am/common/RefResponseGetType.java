package de.syrezo.am.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * RefOrder here is the multiple form, which allows several CustOrderID entries. It is followed by
 * shipments that may carry supplement IDs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefResponseGetType", propOrder = {
    "refOrder",
    "refShipment"
})
public class RefResponseGetType {

    @XmlElement(name = "RefOrder")
    protected RefOrderMultipleType refOrder;
    @XmlElement(name = "RefShipment")
    protected List<RefShipmentType> refShipment;

    /**
     * Gets the value of the refOrder property.
     *
     * @return possible object is {@link RefOrderMultipleType }
     *
     */
    public RefOrderMultipleType getRefOrder() {
        return refOrder;
    }

    /**
     * Sets the value of the refOrder property.
     *
     * @param value allowed object is {@link RefOrderMultipleType }
     *
     */
    public void setRefOrder(RefOrderMultipleType value) {
        this.refOrder = value;
    }

    /**
     * Gets the value of the refShipment property.
     *
     * Objects of the following type(s) are allowed in the list {@link RefShipmentType }
     *
     */
    public List<RefShipmentType> getRefShipment() {
        // The list is created lazily and returned live. If it is empty, no RefShipment element is
        // written.
        if (refShipment == null) {
            refShipment = new ArrayList<>();
        }
        return this.refShipment;
    }
}
