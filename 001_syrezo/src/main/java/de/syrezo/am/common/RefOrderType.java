package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Referenzierungsdaten des Auftrags
 * 
 * <p>Java-Klasse für RefOrderType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefOrderType", propOrder = {
    "orderID",
    "custOrderID"
})
public class RefOrderType {

    // An optional plain string. A null value omits the element when marshalling.
    @XmlElement(name = "OrderID")
    protected String orderID;
    // Exactly one CustOrderIDType at most, whereas RefOrderMultipleType holds a list of them.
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
