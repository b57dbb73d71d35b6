package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKItemTotalAmountType;
import de.syrezo.am.common.bkimpl.BKStateType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fields are bound directly. propOrder lists elements only; the includes* attributes stay out of
 * it. Unlike the create/change response, this type adds totalQty and orderReference and has no
 * refOrder list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderResponseSeekType", propOrder = {
    "productionState",
    "changedAt",
    "orderType",
    "state",
    "released",
    "achievedDataQuality",
    "isActive",
    "orderDesc",
    "orderLabel",
    "creationDate",
    "orderCategory",
    "orderCategoryGroup",
    "orderID",
    "custOrderID",
    "totalQty",
    "totalAmount",
    "orderReference",
    "otherAttribute"
})
@SuppressWarnings("all")
public class OrderHeaderResponseSeekType {

    @XmlElement(name = "ProductionState")
    protected String productionState;
    @XmlElement(name = "ChangedAt")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changedAt;
    @XmlElement(name = "OrderType")
    protected String orderType;
    // State is optional here, yet the field is still the concrete BKStateType that JAXB
    // instantiates on unmarshal.
    @XmlElement(name = "State", type = BKStateType.class)
    protected BKStateType state;
    // Boolean wrappers keep a missing element as null, distinct from false. Unboxing isReleased()
    // or isIsActive() on null throws NullPointerException.
    @XmlElement(name = "Released")
    protected Boolean released;
    @XmlElement(name = "AchievedDataQuality")
    protected String achievedDataQuality;
    @XmlElement(name = "IsActive")
    protected Boolean isActive;
    @XmlElement(name = "OrderDesc")
    protected String orderDesc;
    @XmlElement(name = "OrderLabel")
    protected String orderLabel;
    // date drops the time of day; changedAt is dateTime and keeps it.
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
    // TotalQty is the only element marked required in this type, but the setter still accepts
    // null.
    @XmlElement(name = "TotalQty", required = true)
    protected BigDecimal totalQty;
    @XmlElement(name = "TotalAmount", type = BKItemTotalAmountType.class)
    protected BKItemTotalAmountType totalAmount;
    @XmlElement(name = "OrderReference")
    protected String orderReference;
    @XmlElement(name = "OtherAttribute")
    protected List<OtherAttributeType> otherAttribute;
    // Marshalled as XML attributes, not child elements; a null value omits the attribute.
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
        // The cast throws ClassCastException for a StateType that is not a BKStateType; null is
        // allowed.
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
     * Gets the value of the orderDesc property.
     *
     */
    public String getOrderDesc() {
        return orderDesc;
    }

    /**
     * Sets the value of the orderDesc property.
     *
     */
    public void setOrderDesc(String value) {
        this.orderDesc = value;
    }

    /**
     * Gets the value of the orderLabel property.
     *
     */
    public String getOrderLabel() {
        return orderLabel;
    }

    /**
     * Sets the value of the orderLabel property.
     *
     */
    public void setOrderLabel(String value) {
        this.orderLabel = value;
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
        // Live list, created on first access and never null. With no setter, callers add to or
        // clear this instance.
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
        // Same live-list rule as orderCategoryGroup.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        return this.custOrderID;
    }

    /**
     * Gets the value of the totalQty property.
     *
     */
    public BigDecimal getTotalQty() {
        return totalQty;
    }

    /**
     * Sets the value of the totalQty property.
     *
     */
    public void setTotalQty(BigDecimal value) {
        this.totalQty = value;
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
        // Only a BKItemTotalAmountType or null is accepted; other ItemTotalAmountType
        // implementations throw ClassCastException.
        this.totalAmount = (BKItemTotalAmountType) value;
    }

    /**
     * Gets the value of the orderReference property.
     *
     */
    public String getOrderReference() {
        return orderReference;
    }

    /**
     * Sets the value of the orderReference property.
     *
     */
    public void setOrderReference(String value) {
        this.orderReference = value;
    }

    /**
     * Gets the value of the otherAttribute property.
     *
     */
    public List<OtherAttributeType> getOtherAttribute() {
        // Each OtherAttribute element is appended in document order, and an empty list writes
        // nothing.
        if (otherAttribute == null) {
            otherAttribute = new ArrayList<OtherAttributeType>();
        }
        return this.otherAttribute;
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
        // Returns null when the attribute was absent from the input.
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
