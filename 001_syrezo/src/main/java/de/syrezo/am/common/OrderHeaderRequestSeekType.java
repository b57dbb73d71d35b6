package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKStateType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java-Klasse für OrderHeaderRequestSeekType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OrderHeaderRequestSeekType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="OrderType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="State" type="StateType" minOccurs="0"/>
 *         <element name="Released" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         <element name="AchievedDataQuality" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="IsActive" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         <element name="OrderDesc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="OrderLabel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="ChangedSince" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="OrderCategory" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="OrderCategoryGroup" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="OrderID" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="CustOrderID" type="CustOrderIDType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="OrderReference" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="OtherAttribute" type="OtherAttributeType" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderRequestSeekType", propOrder = {
    "orderType",
    "state",
    "released",
    "achievedDataQuality",
    "isActive",
    "orderDesc",
    "orderLabel",
    "changedSince",
    "orderCategory",
    "orderCategoryGroup",
    "orderID",
    "custOrderID",
    "orderReference",
    "otherAttribute"
})
public class OrderHeaderRequestSeekType {

    // Every element of this header is optional, including OrderType, which the change and create
    // headers require. Unset single-valued fields stay null and are omitted when marshalling.
    @XmlElement(name = "OrderType")
    protected String orderType;
    @XmlElement(name = "State", type = BKStateType.class)
    protected BKStateType state;
    @XmlElement(name = "Released")
    protected Boolean released;
    @XmlElement(name = "AchievedDataQuality")
    protected String achievedDataQuality;
    // Boolean rather than boolean, so an absent element stays null instead of becoming false; the
    // same holds for released.
    @XmlElement(name = "IsActive")
    protected Boolean isActive;
    @XmlElement(name = "OrderDesc")
    protected String orderDesc;
    @XmlElement(name = "OrderLabel")
    protected String orderLabel;
    // Marshalled as xs:dateTime. A calendar without a time zone stays without one, and
    // XMLGregorianCalendar.compare against a zoned value can return INDETERMINATE.
    @XmlElement(name = "ChangedSince")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changedSince;
    @XmlElement(name = "OrderCategory")
    protected String orderCategory;
    @XmlElement(name = "OrderCategoryGroup")
    protected List<String> orderCategoryGroup;
    // OrderID is a list of strings here, while the other order headers hold a single String.
    // Copying between them needs a loop, or get(0) after a check for an empty list.
    @XmlElement(name = "OrderID")
    protected List<String> orderID;
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;
    // orderReference is a single optional string, kept separate from the orderID list.
    @XmlElement(name = "OrderReference")
    protected String orderReference;
    @XmlElement(name = "OtherAttribute")
    protected List<OtherAttributeType> otherAttribute;

    /**
     * Ruft den Wert der orderType-Eigenschaft ab.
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
     * Legt den Wert der orderType-Eigenschaft fest.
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
     * Ruft den Wert der state-Eigenschaft ab.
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
     * Legt den Wert der state-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link StateType }
     *     
     */
    public void setState(StateType value) {
        // The value must be a BKStateType or null. Any other StateType throws ClassCastException.
        this.state = (BKStateType) value;
    }

    /**
     * Ruft den Wert der released-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReleased() {
        // Returns null when Released was absent. Unboxing it directly throws NullPointerException.
        return released;
    }

    /**
     * Legt den Wert der released-Eigenschaft fest.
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
     * Ruft den Wert der achievedDataQuality-Eigenschaft ab.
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
     * Legt den Wert der achievedDataQuality-Eigenschaft fest.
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
     * Ruft den Wert der isActive-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsActive() {
        // With FIELD access the element name comes from the field annotation, so renaming this
        // accessor does not change the IsActive element. Returns null when the element was absent.
        return isActive;
    }

    /**
     * Legt den Wert der isActive-Eigenschaft fest.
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
     * Ruft den Wert der orderDesc-Eigenschaft ab.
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
     * Legt den Wert der orderDesc-Eigenschaft fest.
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
     * Ruft den Wert der orderLabel-Eigenschaft ab.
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
     * Legt den Wert der orderLabel-Eigenschaft fest.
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
     * Ruft den Wert der changedSince-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getChangedSince() {
        // Returns the stored calendar itself, not a copy, so changing it through this reference
        // changes the value held here.
        return changedSince;
    }

    /**
     * Legt den Wert der changedSince-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setChangedSince(XMLGregorianCalendar value) {
        this.changedSince = value;
    }

    /**
     * Ruft den Wert der orderCategory-Eigenschaft ab.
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
     * Legt den Wert der orderCategory-Eigenschaft fest.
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
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the orderCategoryGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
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
     * @return
     *     The value of the orderCategoryGroup property.
     */
    public List<String> getOrderCategoryGroup() {
        // Created lazily and never null after this call. An empty list marshals to no
        // OrderCategoryGroup element.
        if (orderCategoryGroup == null) {
            orderCategoryGroup = new ArrayList<String>();
        }
        return this.orderCategoryGroup;
    }

    /**
     * Gets the value of the orderID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the orderID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOrderID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     * @return
     *     The value of the orderID property.
     */
    public List<String> getOrderID() {
        // Never returns null. An absent OrderID element and an explicitly emptied list cannot be
        // told apart, and both marshal to no OrderID element.
        if (orderID == null) {
            orderID = new ArrayList<String>();
        }
        return this.orderID;
    }

    /**
     * Gets the value of the custOrderID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the custOrderID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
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
     * @return
     *     The value of the custOrderID property.
     */
    public List<CustOrderIDType> getCustOrderID() {
        // Entries keep list order and duplicates, and each becomes one CustOrderID element.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        return this.custOrderID;
    }

    /**
     * Ruft den Wert der orderReference-Eigenschaft ab.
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
     * Legt den Wert der orderReference-Eigenschaft fest.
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
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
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
     * @return
     *     The value of the otherAttribute property.
     */
    public List<OtherAttributeType> getOtherAttribute() {
        // Live list with no setter. Replace its contents with clear() and addAll() on this
        // reference.
        if (otherAttribute == null) {
            otherAttribute = new ArrayList<OtherAttributeType>();
        }
        return this.otherAttribute;
    }

}
