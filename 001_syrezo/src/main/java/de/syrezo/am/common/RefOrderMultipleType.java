package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Referenzierungsdaten der Sendung(en)
 * 
 * <p>Java-Klasse für RefOrderMultipleType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefOrderMultipleType", propOrder = {
    "orderID",
    "custOrderID"
})
public class RefOrderMultipleType {

    // A single optional order ID. Null leaves the element out when marshalling.
    @XmlElement(name = "OrderID")
    protected String orderID;
    // A list here, unlike the single CustOrderIDType in RefOrderType. This lets one reference
    // carry several customer order IDs.
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;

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
     */
    public List<CustOrderIDType> getCustOrderID() {
        // Created lazily so the getter never returns null. An empty list writes no CustOrderID
        // elements.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        return this.custOrderID;
    }

}
