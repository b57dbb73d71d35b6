package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKItemTotalAmountType;
import de.syrezo.am.common.bkimpl.BKStateType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java-Klasse für OrderHeaderRequestCreateType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OrderHeaderRequestCreateType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="OrderType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="State" type="StateType" minOccurs="0"/>
 *         <element name="Released" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         <element name="OrderDesc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="OrderLabel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="SubmissionType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="SubmissionID" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         <element name="OrderID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="CustOrderID" type="CustOrderIDType" maxOccurs="unbounded"/>
 *         <element name="TotalAmount" type="ItemTotalAmountType" minOccurs="0"/>
 *         <element name="RefOrder" type="RefOrderType" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "OrderHeaderRequestCreateType", propOrder = {
    "orderType",
    "state",
    "released",
    "orderDesc",
    "orderLabel",
    "submissionType",
    "submissionID",
    "orderID",
    "custOrderID",
    "totalAmount",
    "refOrder",
    "otherAttribute"
})
public class OrderHeaderRequestCreateType {

    // OrderType is marked required = true, but nothing in this class enforces it, so a null
    // orderType reaches the marshaller unchecked.
    @XmlElement(name = "OrderType", required = true)
    protected String orderType;
    // Unmarshalling creates a BKStateType for State, as named in the type attribute, while the
    // getter and setter work with the wider StateType.
    @XmlElement(name = "State", type = BKStateType.class)
    protected BKStateType state;
    @XmlElement(name = "Released")
    protected Boolean released;
    @XmlElement(name = "OrderDesc")
    protected String orderDesc;
    @XmlElement(name = "OrderLabel")
    protected String orderLabel;
    @XmlElement(name = "SubmissionType")
    protected String submissionType;
    // BigDecimal keeps the scale of the decimal text. "7.0" and "7" differ under equals(), but
    // compareTo() returns 0, so submission IDs are compared with compareTo().
    @XmlElement(name = "SubmissionID")
    protected BigDecimal submissionID;
    @XmlElement(name = "OrderID")
    protected String orderID;
    // Unlike in the change header, CustOrderID here has no minOccurs="0", so the schema asks for
    // at least one entry. Neither required = true nor the lazily created list enforces that, and
    // an empty list marshals to no CustOrderID element.
    @XmlElement(name = "CustOrderID", required = true)
    protected List<CustOrderIDType> custOrderID;
    @XmlElement(name = "TotalAmount", type = BKItemTotalAmountType.class)
    protected BKItemTotalAmountType totalAmount;
    @XmlElement(name = "RefOrder")
    protected List<RefOrderType> refOrder;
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
        // Accepts only a BKStateType or null. Any other StateType throws ClassCastException and
        // leaves the field unchanged.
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
     * Ruft den Wert der submissionType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubmissionType() {
        return submissionType;
    }

    /**
     * Legt den Wert der submissionType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubmissionType(String value) {
        this.submissionType = value;
    }

    /**
     * Ruft den Wert der submissionID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSubmissionID() {
        return submissionID;
    }

    /**
     * Legt den Wert der submissionID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSubmissionID(BigDecimal value) {
        this.submissionID = value;
    }

    /**
     * Ruft den Wert der orderID-Eigenschaft ab.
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
     * Legt den Wert der orderID-Eigenschaft fest.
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
        // Never returns null. The first call stores a new empty list, which later calls and the
        // marshaller share.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        // The returned list is live and there is no setter. Callers fill it with add() or
        // addAll(), and each entry becomes one CustOrderID element in list order.
        return this.custOrderID;
    }

    /**
     * Ruft den Wert der totalAmount-Eigenschaft ab.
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
     * Legt den Wert der totalAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ItemTotalAmountType }
     *     
     */
    public void setTotalAmount(ItemTotalAmountType value) {
        // Same cast rule as setState: an ItemTotalAmountType that is not a BKItemTotalAmountType
        // fails with ClassCastException.
        this.totalAmount = (BKItemTotalAmountType) value;
    }

    /**
     * Gets the value of the refOrder property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the refOrder property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRefOrder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RefOrderType }
     * 
     * 
     * @return
     *     The value of the refOrder property.
     */
    public List<RefOrderType> getRefOrder() {
        // Created lazily, so absent RefOrder elements give an empty list, not null.
        if (refOrder == null) {
            refOrder = new ArrayList<RefOrderType>();
        }
        return this.refOrder;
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
        // Never null. Entries marshal as OtherAttribute elements in list order, duplicates
        // included.
        if (otherAttribute == null) {
            otherAttribute = new ArrayList<OtherAttributeType>();
        }
        return this.otherAttribute;
    }

}
