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
 * Fields are bound directly. propOrder lists element fields only; includesDestinations and
 * includesPackaging are XML attributes and must stay out of it. The order here is the child
 * element order written on marshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderResponseGetType", propOrder = {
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
    "submissionType",
    "submissionID",
    "orderCategory",
    "orderCategoryGroup",
    "orderID",
    "custOrderID",
    "totalAmount",
    "refOrder",
    "otherAttribute"
})
@SuppressWarnings("all")
public class OrderHeaderResponseGetType {

    @XmlElement(name = "ProductionState")
    protected String productionState;
    @XmlElement(name = "ChangedAt")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changedAt;
    // required marks OrderType, State and TotalAmount as mandatory in the schema view of this
    // type. The setters still accept null.
    @XmlElement(name = "OrderType", required = true)
    protected String orderType;
    @XmlElement(name = "State", required = true, type = BKStateType.class)
    protected BKStateType state;
    // Boolean wrappers let an absent element stay null, which differs from false. Unboxing the
    // result of isReleased() or isIsActive() throws NullPointerException when the element was
    // missing.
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
    // The date schema type keeps only the calendar date. changedAt above is dateTime and also
    // carries the time of day.
    @XmlElement(name = "CreationDate")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar creationDate;
    @XmlElement(name = "SubmissionType")
    protected String submissionType;
    // SubmissionID is bound as a BigDecimal, not a String, so non-numeric content cannot be held
    // here.
    @XmlElement(name = "SubmissionID")
    protected BigDecimal submissionID;
    @XmlElement(name = "OrderCategory")
    protected String orderCategory;
    @XmlElement(name = "OrderCategoryGroup")
    protected List<String> orderCategoryGroup;
    @XmlElement(name = "OrderID")
    protected String orderID;
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;
    @XmlElement(name = "TotalAmount", required = true, type = BKItemTotalAmountType.class)
    protected BKItemTotalAmountType totalAmount;
    @XmlElement(name = "RefOrder")
    protected List<RefOrderMultipleType> refOrder;
    @XmlElement(name = "OtherAttribute")
    protected List<OtherAttributeType> otherAttribute;
    // These two are written as attributes on this element rather than as child elements; a null
    // value omits the attribute.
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
        // The cast throws ClassCastException for any StateType other than BKStateType; null is
        // stored as is.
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
     * Gets the value of the submissionType property.
     *
     */
    public String getSubmissionType() {
        return submissionType;
    }

    /**
     * Sets the value of the submissionType property.
     *
     */
    public void setSubmissionType(String value) {
        this.submissionType = value;
    }

    /**
     * Gets the value of the submissionID property.
     *
     */
    public BigDecimal getSubmissionID() {
        return submissionID;
    }

    /**
     * Sets the value of the submissionID property.
     *
     */
    public void setSubmissionID(BigDecimal value) {
        this.submissionID = value;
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
        // Live list, created on first access and never null. There is no setter, so callers clear
        // or fill this instance.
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
        // Same rule: the returned list is the object's own storage.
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
        // Only a BKItemTotalAmountType or null is accepted, even though TotalAmount is required.
        this.totalAmount = (BKItemTotalAmountType) value;
    }

    /**
     * Gets the value of the refOrder property.
     *
     */
    public List<RefOrderMultipleType> getRefOrder() {
        // Live list created on demand; elements keep document order.
        if (refOrder == null) {
            refOrder = new ArrayList<RefOrderMultipleType>();
        }
        return this.refOrder;
    }

    /**
     * Gets the value of the otherAttribute property.
     *
     */
    public List<OtherAttributeType> getOtherAttribute() {
        // OtherAttribute repeats freely. Each occurrence is appended here, and an empty list
        // marshals to no elements.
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
        // Returns null when the attribute was absent, so check for null before unboxing.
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
