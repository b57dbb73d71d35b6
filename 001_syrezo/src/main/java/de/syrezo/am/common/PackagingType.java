package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The list field is named _package because package is a Java keyword. propOrder must use that
 * field name, while the element is written as Package.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackagingType", propOrder = {
    "slotQty",
    "type",
    "qty",
    "_package"
})
public class PackagingType {

    // Stored as given, with the scale kept, so 3 and 3.00 are written differently. A null field is
    // left out.
    @XmlElement(name = "SlotQty")
    protected BigDecimal slotQty;
    @XmlElement(name = "Type")
    protected String type;
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    // Each list entry is written as one Package element after Qty. The entries are shared with any
    // other list they are also added to.
    @XmlElement(name = "Package")
    protected List<PackageType> _package;

    /**
     * Gets the value of the slotQty property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSlotQty() {
        return slotQty;
    }

    /**
     * Sets the value of the slotQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSlotQty(BigDecimal value) {
        this.slotQty = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the qty property.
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
     * Sets the value of the qty property.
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
     * Gets the value of the package property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the package property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getPackage().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PackageType }
     * 
     * 
     */
    public List<PackageType> getPackage() {
        // The list is created on first access. Callers add packages through this live list.
        if (_package == null) {
            _package = new ArrayList<>();
        }
        return this._package;
    }

}
