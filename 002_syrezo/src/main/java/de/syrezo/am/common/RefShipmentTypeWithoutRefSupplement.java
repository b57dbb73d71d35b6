package de.syrezo.am.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the same as RefShipmentType without the RefSupplementID list. The elements are written
 * as RefShipmentID, Qty, Range.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefShipmentTypeWithoutRefSupplement", propOrder = {
    "refShipmentID",
    "qty",
    "range"
})
public class RefShipmentTypeWithoutRefSupplement {

    @XmlElement(name = "RefShipmentID")
    protected BigDecimal refShipmentID;
    // Scale is kept as given: 4.0 is written as 4.0, not 4, and 4.0 does not equal 4 under equals.
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    @XmlElement(name = "Range")
    protected List<RangeType> range;

    /**
     * Gets the value of the refShipmentID property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getRefShipmentID() {
        return refShipmentID;
    }

    /**
     * Sets the value of the refShipmentID property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setRefShipmentID(BigDecimal value) {
        this.refShipmentID = value;
    }

    /**
     * Gets the value of the qty property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * Sets the value of the qty property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setQty(BigDecimal value) {
        this.qty = value;
    }

    /**
     * Gets the value of the range property.
     *
     * Objects of the following type(s) are allowed in the list {@link RangeType }
     *
     */
    public List<RangeType> getRange() {
        // The list is created on first access and returned live, so ranges are added to it
        // directly. An empty list writes no Range.
        if (range == null) {
            range = new ArrayList<>();
        }
        return this.range;
    }
}
