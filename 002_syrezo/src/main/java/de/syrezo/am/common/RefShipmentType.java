package de.syrezo.am.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in the order RefShipmentID, RefSupplementID, Qty, Range. All of them are
 * optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefShipmentType", propOrder = {
    "refShipmentID",
    "refSupplementID",
    "qty",
    "range"
})
public class RefShipmentType {

    @XmlElement(name = "RefShipmentID")
    protected BigDecimal refShipmentID;
    // Each list entry becomes its own repeated RefSupplementID element.
    @XmlElement(name = "RefSupplementID")
    protected List<BigDecimal> refSupplementID;
    // BigDecimal keeps its scale. 2.50 and 2.5 have equal compareTo but differ in equals and in
    // the written text.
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
     * Gets the value of the refSupplementID property.
     *
     * Objects of the following type(s) are allowed in the list {@link BigDecimal }
     *
     */
    public List<BigDecimal> getRefSupplementID() {
        // The list is created on first use and returned live. There is no setter, and an empty
        // list writes no RefSupplementID.
        if (refSupplementID == null) {
            refSupplementID = new ArrayList<>();
        }
        return this.refSupplementID;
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
        if (range == null) {
            range = new ArrayList<>();
        }
        return this.range;
    }
}
