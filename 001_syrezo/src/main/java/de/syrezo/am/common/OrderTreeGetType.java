package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java-Klasse für OrderTreeGetType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderTreeGetType", propOrder = {
    "orderHeader",
    "orderTree"
})
public class OrderTreeGetType {

    // Required by the schema, but JAXB does not reject a null header by itself. It simply writes
    // no OrderHeader element.
    @XmlElement(name = "OrderHeader", required = true)
    protected OrderHeaderTreeGetType orderHeader;
    // Each entry is a nested subtree of the same type, so marshalling recurses once per level. An
    // instance placed inside its own subtree makes that recursion never end.
    @XmlElement(name = "OrderTree")
    protected List<OrderTreeGetType> orderTree;

    /**
     * Ruft den Wert der orderHeader-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OrderHeaderTreeGetType }
     *     
     */
    public OrderHeaderTreeGetType getOrderHeader() {
        return orderHeader;
    }

    /**
     * Legt den Wert der orderHeader-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderHeaderTreeGetType }
     *     
     */
    public void setOrderHeader(OrderHeaderTreeGetType value) {
        this.orderHeader = value;
    }

    /**
     * Gets the value of the orderTree property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the orderTree property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getOrderTree().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OrderTreeGetType }
     * 
     * 
     */
    public List<OrderTreeGetType> getOrderTree() {
        // The list is created on first access. Callers build the tree by adding children to this
        // live list.
        if (orderTree == null) {
            orderTree = new ArrayList<>();
        }
        return this.orderTree;
    }

}
