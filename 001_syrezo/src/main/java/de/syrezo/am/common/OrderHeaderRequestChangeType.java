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
 * <p>Java-Klasse für OrderHeaderRequestChangeType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OrderHeaderRequestChangeType">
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
 *         <element name="CustOrderID" type="CustOrderIDType" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "OrderHeaderRequestChangeType", propOrder = {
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
public class OrderHeaderRequestChangeType {

    // OrderType is the only element marked required = true in this header; the rest stay null or
    // empty when absent. Nothing here checks that orderType was set before marshalling.
    @XmlElement(name = "OrderType", required = true)
    protected String orderType;
    // The field and the type attribute both name BKStateType, so unmarshalling always creates a
    // BKStateType for State, while the accessors expose the wider StateType.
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
    // SubmissionID is an xs:decimal kept as a BigDecimal together with its scale. "12.50" and
    // "12.5" are not equal under equals(), but compareTo() returns 0 for them.
    @XmlElement(name = "SubmissionID")
    protected BigDecimal submissionID;
    @XmlElement(name = "OrderID")
    protected String orderID;
    // CustOrderID may appear any number of times, including none. The list keeps document order
    // and duplicates.
    @XmlElement(name = "CustOrderID")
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
        // The value must be a BKStateType or null. Any other StateType throws ClassCastException
        // before the field is assigned, so the old value remains.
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
        // The list is created on first access, so this getter never returns null. An absent
        // element and an empty list read the same, and an empty list marshals to no CustOrderID
        // element at all.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        // The live list is returned, and there is no setter. Replacing the contents means calling
        // clear() and then addAll() on this reference.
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
        // Same rule as setState: only a BKItemTotalAmountType or null is accepted, and any other
        // ItemTotalAmountType throws ClassCastException.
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
        // Created lazily like custOrderID. Adding to the returned list is the only way to add
        // RefOrder elements, which marshal in list order.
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
        // Never null after this call. An empty list writes no OtherAttribute element.
        if (otherAttribute == null) {
            otherAttribute = new ArrayList<OtherAttributeType>();
        }
        return this.otherAttribute;
    }

}
