package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKStateType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für OrderHeaderRequestGetType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OrderHeaderRequestGetType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="State" type="StateType" minOccurs="0"/>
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
@XmlType(name = "OrderHeaderRequestGetType", propOrder = {
    "state",
    "orderID",
    "custOrderID"
})
public class OrderHeaderRequestGetType {

    // All three criteria are optional. Unmarshalling creates a BKStateType for State, while the
    // accessors use StateType.
    @XmlElement(name = "State", type = BKStateType.class)
    protected BKStateType state;
    @XmlElement(name = "OrderID")
    protected String orderID;
    // CustOrderID is a single value here, not a list, unlike in the seek header, where OrderID and
    // CustOrderID repeat.
    @XmlElement(name = "CustOrderID")
    protected CustOrderIDType custOrderID;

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
        // Only a BKStateType or null is accepted. Any other StateType throws ClassCastException.
        this.state = (BKStateType) value;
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
