package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are bound directly. This type carries only identifying elements, with no state, dates or
 * amounts. propOrder fixes the output order and must name each field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderResponseSeekOrderMessageType", propOrder = {
    "orderCategory",
    "orderCategoryGroup",
    "orderID",
    "custOrderID"
})
@SuppressWarnings("all")
public class OrderHeaderResponseSeekOrderMessageType {

    @XmlElement(name = "OrderCategory")
    protected String orderCategory;
    @XmlElement(name = "OrderCategoryGroup")
    protected List<String> orderCategoryGroup;
    @XmlElement(name = "OrderID")
    protected String orderID;
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;

    /**
     * Gets the value of the orderCategory property.
     *
     */
    public String getOrderCategory() {
        return orderCategory;
    }

    /**
     * Sets the value of the orderCategory property.
     *
     */
    public void setOrderCategory(String value) {
        this.orderCategory = value;
    }

    /**
     * Gets the value of the orderCategoryGroup property.
     *
     */
    public List<String> getOrderCategoryGroup() {
        // Live list, created on first access and never null. There is no setter, so callers modify
        // the returned instance.
        if (orderCategoryGroup == null) {
            orderCategoryGroup = new ArrayList<String>();
        }
        return this.orderCategoryGroup;
    }

    /**
     * Gets the value of the orderID property.
     *
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * Sets the value of the orderID property.
     *
     */
    public void setOrderID(String value) {
        this.orderID = value;
    }

    /**
     * Gets the value of the custOrderID property.
     *
     */
    public List<CustOrderIDType> getCustOrderID() {
        // Same rule: changes to the returned list are changes to this object.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        return this.custOrderID;
    }

}
