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
 * JAXB binds the fields directly, so the accessors below are never called while XML is read or
 * written. Every element field must appear in propOrder under its Java field name, and that list
 * sets the order in which the elements are written. The two attribute fields are left out of it
 * because attribute order is not controlled. If a field is renamed without its propOrder entry,
 * JAXB rejects the class when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderTreeSeekType", propOrder = {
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
public class OrderHeaderTreeSeekType {

    // No element here is marked nillable, so a field left null is left out of the output instead
    // of being written as an empty element.
    @XmlElement(name = "ProductionState")
    protected String productionState;
    // The dateTime schema type writes the date together with the time of day, while creationDate
    // below uses the date-only form.
    @XmlElement(name = "ChangedAt")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changedAt;
    @XmlElement(name = "OrderType")
    protected String orderType;
    // The type attribute makes unmarshalling create a BKStateType, not the StateType that the
    // accessors expose.
    @XmlElement(name = "State", type = BKStateType.class)
    protected BKStateType state;
    // The Boolean wrapper keeps an absent element apart from false: a missing element reads back
    // as null, and auto-unboxing that null throws NullPointerException.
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
    // Declared as the schema date type, so the output uses the date-only lexical form and not the
    // dateTime form of changedAt.
    @XmlElement(name = "CreationDate")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar creationDate;
    @XmlElement(name = "OrderCategory")
    protected String orderCategory;
    // This is a repeated element: one OrderCategoryGroup is written per list entry, in list order.
    // A null list and an empty list both write nothing.
    @XmlElement(name = "OrderCategoryGroup")
    protected List<String> orderCategoryGroup;
    @XmlElement(name = "OrderID")
    protected String orderID;
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;
    // required only affects the generated schema. JAXB does not enforce it without schema
    // validation, so a null totalQty is written by leaving the element out.
    @XmlElement(name = "TotalQty", required = true)
    protected BigDecimal totalQty;
    // As with state, unmarshalling creates the BKItemTotalAmountType subclass named here.
    @XmlElement(name = "TotalAmount", type = BKItemTotalAmountType.class)
    protected BKItemTotalAmountType totalAmount;
    @XmlElement(name = "OrderReference")
    protected String orderReference;
    @XmlElement(name = "OtherAttribute")
    protected List<OtherAttributeType> otherAttribute;
    // Attributes left null are not written. When the attribute is absent, the getter returns null
    // and not false.
    @XmlAttribute(name = "includesDestinations")
    protected Boolean includesDestinations;
    @XmlAttribute(name = "includesPackaging")
    protected Boolean includesPackaging;

    /**
     * Gets the value of the productionState property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductionState() {
        return productionState;
    }

    /**
     * Sets the value of the productionState property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductionState(String value) {
        this.productionState = value;
    }

    /**
     * Gets the value of the changedAt property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getChangedAt() {
        return changedAt;
    }

    /**
     * Sets the value of the changedAt property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setChangedAt(XMLGregorianCalendar value) {
        this.changedAt = value;
    }

    /**
     * Gets the value of the orderType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * Sets the value of the orderType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderType(String value) {
        this.orderType = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link StateType }
     *     
     */
    public StateType getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link StateType }
     *     
     */
    public void setState(StateType value) {
        // The value must be a BKStateType or null. Any other StateType fails the cast with
        // ClassCastException, and the field keeps its previous value.
        this.state = (BKStateType) value;
    }

    /**
     * Gets the value of the released property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReleased() {
        return released;
    }

    /**
     * Sets the value of the released property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReleased(Boolean value) {
        this.released = value;
    }

    /**
     * Gets the value of the achievedDataQuality property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAchievedDataQuality() {
        return achievedDataQuality;
    }

    /**
     * Sets the value of the achievedDataQuality property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAchievedDataQuality(String value) {
        this.achievedDataQuality = value;
    }

    /**
     * Gets the value of the isActive property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsActive() {
        return isActive;
    }

    /**
     * Sets the value of the isActive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsActive(Boolean value) {
        this.isActive = value;
    }

    /**
     * Gets the value of the orderDesc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderDesc() {
        return orderDesc;
    }

    /**
     * Sets the value of the orderDesc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderDesc(String value) {
        this.orderDesc = value;
    }

    /**
     * Gets the value of the orderLabel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderLabel() {
        return orderLabel;
    }

    /**
     * Sets the value of the orderLabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderLabel(String value) {
        this.orderLabel = value;
    }

    /**
     * Gets the value of the creationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the orderCategory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderCategory() {
        return orderCategory;
    }

    /**
     * Sets the value of the orderCategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderCategory(String value) {
        this.orderCategory = value;
    }

    /**
     * Gets the value of the orderCategoryGroup property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the orderCategoryGroup property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getOrderCategoryGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getOrderCategoryGroup() {
        // The list is created on first access so callers can add to it directly. From then on the
        // field is never null, and an empty list still writes no elements.
        if (orderCategoryGroup == null) {
            orderCategoryGroup = new ArrayList<>();
        }
        return this.orderCategoryGroup;
    }

    /**
     * Gets the value of the orderID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * Sets the value of the orderID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderID(String value) {
        this.orderID = value;
    }

    /**
     * Gets the value of the custOrderID property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the custOrderID property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getCustOrderID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CustOrderIDType }
     * 
     * 
     */
    public List<CustOrderIDType> getCustOrderID() {
        // The list is created on first access and the live list is returned. Entries are written
        // as CustOrderID elements in list order.
        if (custOrderID == null) {
            custOrderID = new ArrayList<>();
        }
        return this.custOrderID;
    }

    /**
     * Gets the value of the totalQty property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTotalQty() {
        return totalQty;
    }

    /**
     * Sets the value of the totalQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTotalQty(BigDecimal value) {
        this.totalQty = value;
    }

    /**
     * Gets the value of the totalAmount property.
     * 
     * @return
     *     possible object is
     *     {@link ItemTotalAmountType }
     *     
     */
    public ItemTotalAmountType getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sets the value of the totalAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link ItemTotalAmountType }
     *     
     */
    public void setTotalAmount(ItemTotalAmountType value) {
        // The value must be a BKItemTotalAmountType or null. Any other ItemTotalAmountType throws
        // ClassCastException, and the field keeps its previous value.
        this.totalAmount = (BKItemTotalAmountType) value;
    }

    /**
     * Gets the value of the orderReference property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderReference() {
        return orderReference;
    }

    /**
     * Sets the value of the orderReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderReference(String value) {
        this.orderReference = value;
    }

    /**
     * Gets the value of the otherAttribute property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherAttribute property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getOtherAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OtherAttributeType }
     * 
     * 
     */
    public List<OtherAttributeType> getOtherAttribute() {
        // The list is created on first access. Each entry is written as one OtherAttribute
        // element, after OrderReference, as propOrder requires.
        if (otherAttribute == null) {
            otherAttribute = new ArrayList<>();
        }
        return this.otherAttribute;
    }

    /**
     * Gets the value of the includesDestinations property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIncludesDestinations() {
        return includesDestinations;
    }

    /**
     * Sets the value of the includesDestinations property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludesDestinations(Boolean value) {
        this.includesDestinations = value;
    }

    /**
     * Gets the value of the includesPackaging property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIncludesPackaging() {
        return includesPackaging;
    }

    /**
     * Sets the value of the includesPackaging property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludesPackaging(Boolean value) {
        this.includesPackaging = value;
    }

}
