package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKItemTotalAmountType;
import de.syrezo.am.common.bkimpl.BKStateType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fields are bound directly, and no element in this type is marked required. propOrder covers
 * elements only, because includesDestinations and includesPackaging are attributes. The order
 * given is the order written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderTreeGetType", propOrder = {
    "productionState",
    "changedAt",
    "orderType",
    "state",
    "released",
    "achievedDataQuality",
    "isActive",
    "creationDate",
    "orderCategory",
    "orderCategoryGroup",
    "orderID",
    "custOrderID",
    "totalAmount"
})
@SuppressWarnings("all")
public class OrderHeaderTreeGetType {

    @XmlElement(name = "ProductionState")
    protected String productionState;
    @XmlElement(name = "ChangedAt")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changedAt;
    @XmlElement(name = "OrderType")
    protected String orderType;
    // type tells JAXB to build a BKStateType on unmarshal; the getter exposes it as StateType.
    @XmlElement(name = "State", type = BKStateType.class)
    protected BKStateType state;
    // Boolean wrappers keep an absent element as null, which differs from false. Unboxing
    // isReleased() or isIsActive() on null throws NullPointerException.
    @XmlElement(name = "Released")
    protected Boolean released;
    @XmlElement(name = "AchievedDataQuality")
    protected String achievedDataQuality;
    @XmlElement(name = "IsActive")
    protected Boolean isActive;
    // date keeps only the calendar date, while changedAt is dateTime and keeps the time.
    @XmlElement(name = "CreationDate")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar creationDate;
    @XmlElement(name = "OrderCategory")
    protected String orderCategory;
    @XmlElement(name = "OrderCategoryGroup")
    protected List<String> orderCategoryGroup;
    @XmlElement(name = "OrderID")
    protected String orderID;
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;
    @XmlElement(name = "TotalAmount", type = BKItemTotalAmountType.class)
    protected BKItemTotalAmountType totalAmount;
    // Written as attributes on this element; null omits them.
    @XmlAttribute(name = "includesDestinations")
    protected Boolean includesDestinations;
    @XmlAttribute(name = "includesPackaging")
    protected Boolean includesPackaging;

    /**
     * Gets the value of the productionState property.
     *
     */
    public String getProductionState() {
        return productionState;
    }

    /**
     * Sets the value of the productionState property.
     *
     */
    public void setProductionState(String value) {
        this.productionState = value;
    }

    /**
     * Gets the value of the changedAt property.
     *
     */
    public XMLGregorianCalendar getChangedAt() {
        return changedAt;
    }

    /**
     * Sets the value of the changedAt property.
     *
     */
    public void setChangedAt(XMLGregorianCalendar value) {
        this.changedAt = value;
    }

    /**
     * Gets the value of the orderType property.
     *
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * Sets the value of the orderType property.
     *
     */
    public void setOrderType(String value) {
        this.orderType = value;
    }

    /**
     * Gets the value of the state property.
     *
     */
    public StateType getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     *
     */
    public void setState(StateType value) {
        // The cast throws ClassCastException unless value is a BKStateType or null.
        this.state = (BKStateType) value;
    }

    /**
     * Gets the value of the released property.
     *
     */
    public Boolean isReleased() {
        return released;
    }

    /**
     * Sets the value of the released property.
     *
     */
    public void setReleased(Boolean value) {
        this.released = value;
    }

    /**
     * Gets the value of the achievedDataQuality property.
     *
     */
    public String getAchievedDataQuality() {
        return achievedDataQuality;
    }

    /**
     * Sets the value of the achievedDataQuality property.
     *
     */
    public void setAchievedDataQuality(String value) {
        this.achievedDataQuality = value;
    }

    /**
     * Gets the value of the isActive property.
     *
     */
    public Boolean isIsActive() {
        return isActive;
    }

    /**
     * Sets the value of the isActive property.
     *
     */
    public void setIsActive(Boolean value) {
        this.isActive = value;
    }

    /**
     * Gets the value of the creationDate property.
     *
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     *
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the orderCategory property.
     *
     */
    public String getOrderCategory() {
        return orderCategory;
    }

    /**
     * Sets the value of the orderCategory property.
     *
     */
    public void setOrderCategory(String value) {
        this.orderCategory = value;
    }

    /**
     * Gets the value of the orderCategoryGroup property.
     *
     */
    public List<String> getOrderCategoryGroup() {
        // Live list, created on first access and never null. There is no setter, so callers change
        // this instance.
        if (orderCategoryGroup == null) {
            orderCategoryGroup = new ArrayList<String>();
        }
        return this.orderCategoryGroup;
    }

    /**
     * Gets the value of the orderID property.
     *
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * Sets the value of the orderID property.
     *
     */
    public void setOrderID(String value) {
        this.orderID = value;
    }

    /**
     * Gets the value of the custOrderID property.
     *
     */
    public List<CustOrderIDType> getCustOrderID() {
        // Same rule: the returned list is this object's own storage.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        return this.custOrderID;
    }

    /**
     * Gets the value of the totalAmount property.
     *
     */
    public ItemTotalAmountType getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sets the value of the totalAmount property.
     *
     */
    public void setTotalAmount(ItemTotalAmountType value) {
        // Accepts only a BKItemTotalAmountType or null; any other ItemTotalAmountType fails the
        // cast.
        this.totalAmount = (BKItemTotalAmountType) value;
    }

    /**
     * Gets the value of the includesDestinations property.
     *
     */
    public Boolean isIncludesDestinations() {
        return includesDestinations;
    }

    /**
     * Sets the value of the includesDestinations property.
     *
     */
    public void setIncludesDestinations(Boolean value) {
        this.includesDestinations = value;
    }

    /**
     * Gets the value of the includesPackaging property.
     *
     */
    public Boolean isIncludesPackaging() {
        // Returns null when the attribute was not present.
        return includesPackaging;
    }

    /**
     * Sets the value of the includesPackaging property.
     *
     */
    public void setIncludesPackaging(Boolean value) {
        this.includesPackaging = value;
    }

}
