package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java-Klasse für OrderHeaderResponseCancelType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OrderHeaderResponseCancelType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="ProductionState" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="ChangedAt" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="OrderID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="CustOrderID" type="CustOrderIDType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="RefOrder" type="RefOrderMultipleType" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderResponseCancelType", propOrder = {
    "productionState",
    "changedAt",
    "orderID",
    "custOrderID",
    "refOrder"
})
public class OrderHeaderResponseCancelType {

    // Every element of this response is optional. Unset single-valued fields stay null and are
    // omitted when marshalling, and the lists read as empty rather than null.
    @XmlElement(name = "ProductionState")
    protected String productionState;
    // Marshalled as xs:dateTime. The stored calendar is returned by reference, so callers that
    // modify it change this object.
    @XmlElement(name = "ChangedAt")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changedAt;
    @XmlElement(name = "OrderID")
    protected String orderID;
    // CustOrderID may repeat here, while the cancel request carries at most one.
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;
    // RefOrder entries are RefOrderMultipleType, not the RefOrderType used by the change and
    // create headers, so entries cannot be moved between them without conversion.
    @XmlElement(name = "RefOrder")
    protected List<RefOrderMultipleType> refOrder;

    /**
     * Ruft den Wert der productionState-Eigenschaft ab.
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
     * Legt den Wert der productionState-Eigenschaft fest.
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
     * Ruft den Wert der changedAt-Eigenschaft ab.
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
     * Legt den Wert der changedAt-Eigenschaft fest.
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
        // Created on first access, so the getter never returns null. An empty list writes no
        // CustOrderID element.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        return this.custOrderID;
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
     * {@link RefOrderMultipleType }
     * 
     * 
     * @return
     *     The value of the refOrder property.
     */
    public List<RefOrderMultipleType> getRefOrder() {
        // Live list without a setter. Entries are added through the returned reference and marshal
        // in list order.
        if (refOrder == null) {
            refOrder = new ArrayList<RefOrderMultipleType>();
        }
        return this.refOrder;
    }

}
