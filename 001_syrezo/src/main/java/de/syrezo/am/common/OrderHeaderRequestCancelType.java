package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für OrderHeaderRequestCancelType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OrderHeaderRequestCancelType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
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
@XmlType(name = "OrderHeaderRequestCancelType", propOrder = {
    "orderID",
    "custOrderID"
})
public class OrderHeaderRequestCancelType {

    // Both identifiers are optional and independent. This class neither requires one of them nor
    // prevents both from being set, so choosing which one identifies the order is left to the
    // caller.
    @XmlElement(name = "OrderID")
    protected String orderID;
    // Unlike in the change and create headers, CustOrderID here holds a single value rather than a
    // list, which is why it has a plain setter.
    @XmlElement(name = "CustOrderID")
    protected CustOrderIDType custOrderID;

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
