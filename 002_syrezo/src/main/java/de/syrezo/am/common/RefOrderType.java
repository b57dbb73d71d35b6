package de.syrezo.am.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the single-valued counterpart of RefOrderMultipleType and holds at most one CustOrderID.
 * Both fields are optional, and a null field is left out when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefOrderType", propOrder = {
    "orderID",
    "custOrderID"
})
public class RefOrderType {

    @XmlElement(name = "OrderID")
    protected String orderID;
    @XmlElement(name = "CustOrderID")
    protected CustOrderIDType custOrderID;

    /**
     * Gets the value of the orderID property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * Sets the value of the orderID property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOrderID(String value) {
        this.orderID = value;
    }

    /**
     * Gets the value of the custOrderID property.
     *
     * @return possible object is {@link CustOrderIDType }
     *
     */
    public CustOrderIDType getCustOrderID() {
        return custOrderID;
    }

    /**
     * Sets the value of the custOrderID property.
     *
     * @param value allowed object is {@link CustOrderIDType }
     *
     */
    public void setCustOrderID(CustOrderIDType value) {
        this.custOrderID = value;
    }
}
