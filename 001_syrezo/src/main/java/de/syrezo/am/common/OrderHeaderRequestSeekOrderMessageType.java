package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java-Klasse für OrderHeaderRequestSeekOrderMessageType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OrderHeaderRequestSeekOrderMessageType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="OrderCategory" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="OrderCategoryGroup" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="OrderID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="CustOrderID" type="CustOrderIDType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderRequestSeekOrderMessageType", propOrder = {
    "orderCategory",
    "orderCategoryGroup",
    "orderID",
    "custOrderID"
})
public class OrderHeaderRequestSeekOrderMessageType {

    // All four elements are optional. With FIELD access JAXB fills these fields directly, so
    // absent elements leave the single-valued fields null.
    @XmlElement(name = "OrderCategory")
    protected String orderCategory;
    // OrderCategoryGroup may repeat, while OrderCategory appears at most once. The group list
    // keeps document order and duplicates.
    @XmlElement(name = "OrderCategoryGroup")
    protected List<String> orderCategoryGroup;
    @XmlElement(name = "OrderID")
    protected String orderID;
    // A single CustOrderIDType, not a list.
    @XmlElement(name = "CustOrderID")
    protected CustOrderIDType custOrderID;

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
        // Created on first access, so the getter never returns null and an absent element reads as
        // an empty list. An empty list writes nothing when marshalled.
        if (orderCategoryGroup == null) {
            orderCategoryGroup = new ArrayList<String>();
        }
        // The live list is returned, so changes made through it change this object. There is no
        // setter to replace it.
        return this.orderCategoryGroup;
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
     * Ruft den Wert der custOrderID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CustOrderIDType }
     *     
     */
    public CustOrderIDType getCustOrderID() {
        return custOrderID;
    }

    /**
     * Legt den Wert der custOrderID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CustOrderIDType }
     *     
     */
    public void setCustOrderID(CustOrderIDType value) {
        this.custOrderID = value;
    }

}
