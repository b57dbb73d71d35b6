package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * This class has the same elements in the same order as PackagingType, plus the updateMethod
 * attribute. Neither class extends the other, so one cannot be passed where the other is expected,
 * and values must be copied field by field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackagingUpdateMethodChangeType", propOrder = {
    "slotQty",
    "type",
    "qty",
    "_package"
})
public class PackagingUpdateMethodChangeType {

    // Stored as given, with the scale of the value kept. A null field is left out of the output.
    @XmlElement(name = "SlotQty")
    protected BigDecimal slotQty;
    @XmlElement(name = "Type")
    protected String type;
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    // The element type is the same PackageType used by PackagingType, so entries move between the
    // two classes without conversion. Adding the same object to both lists shares it.
    @XmlElement(name = "Package")
    protected List<PackageType> _package;
    // This is an attribute, so it is not listed in propOrder. When null it is not written, and its
    // text is not checked against any set of values here.
    @XmlAttribute(name = "updateMethod")
    protected String updateMethod;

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
        // The list is created on first access and the live list is returned. An empty list writes
        // no Package elements.
        if (_package == null) {
            _package = new ArrayList<>();
        }
        return this._package;
    }

    /**
     * Gets the value of the updateMethod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdateMethod() {
        return updateMethod;
    }

    /**
     * Sets the value of the updateMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdateMethod(String value) {
        this.updateMethod = value;
    }

}
