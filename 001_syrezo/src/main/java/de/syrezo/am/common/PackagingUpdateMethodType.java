/*
 * Holds one packaging update for JAXB: a slot quantity, a type code, a quantity, any number of
 * Package entries and an updateMethod attribute. Field access means JAXB reads and writes the
 * protected fields directly, bypassing the accessors. propOrder fixes the child element sequence
 * SlotQty, Type, Qty, Package on marshalling. Any single field left null produces no element.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackagingUpdateMethodType", propOrder = {
    "slotQty",
    "type",
    "qty",
    "_package"
})
public class PackagingUpdateMethodType {

    // BigDecimal keeps the quantity exactly as written in the XML, with no binary floating-point
    // rounding.
    @XmlElement(name = "SlotQty")
    protected BigDecimal slotQty;
    @XmlElement(name = "Type")
    protected String type;
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    @XmlElement(name = "Package")
    protected List<PackageType> _package;
    // Written as an XML attribute on the enclosing element rather than as a child, which is why it
    // is absent from propOrder.
    @XmlAttribute(name = "updateMethod")
    protected String updateMethod;

    public BigDecimal getSlotQty() {
        return slotQty;
    }

    public void setSlotQty(BigDecimal value) {
        this.slotQty = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal value) {
        this.qty = value;
    }

    // Creates the list on first call and returns it live; with no setter, callers add or remove
    // Package entries through this list, and an empty list writes no Package elements.
    public List<PackageType> getPackage() {
        if (_package == null) {
            _package = new ArrayList<PackageType>();
        }
        return this._package;
    }

    public String getUpdateMethod() {
        return updateMethod;
    }

    public void setUpdateMethod(String value) {
        this.updateMethod = value;
    }

}
