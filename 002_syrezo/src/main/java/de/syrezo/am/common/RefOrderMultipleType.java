package de.syrezo.am.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike RefOrderType, this type holds any number of CustOrderID elements next to a single
 * OrderID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefOrderMultipleType", propOrder = {
    "orderID",
    "custOrderID"
})
public class RefOrderMultipleType {

    @XmlElement(name = "OrderID")
    protected String orderID;
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;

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
     * Objects of the following type(s) are allowed in the list {@link CustOrderIDType }
     *
     */
    public List<CustOrderIDType> getCustOrderID() {
        // The list is created lazily and returned live, so entries are added here. An empty list
        // writes no CustOrderID.
        if (custOrderID == null) {
            custOrderID = new ArrayList<>();
        }
        return this.custOrderID;
    }
}
