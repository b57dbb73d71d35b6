package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKShipmentChangeRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java-Klasse für ShipmentItemRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentItemRequestType", propOrder = {
    "shipment",
    "item"
})
public class ShipmentItemRequestType {

    // Unmarshalled Shipment entries are created as BKShipmentChangeRequestType, the same shipment
    // class as ShipmentItemRequestChangeType uses.
    @XmlElement(name = "Shipment", type = BKShipmentChangeRequestType.class)
    protected List<ShipmentChangeRequestType> shipment;
    // Unlike ShipmentItemRequestChangeType, Item is required here, so the schema expects at least
    // one. An empty list still marshals without complaint, with no Item element.
    @XmlElement(name = "Item", required = true)
    protected List<ItemType> item;

    /**
     * Gets the value of the shipment property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the shipment property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShipment().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShipmentChangeRequestType }
     * 
     * 
     */
    public List<ShipmentChangeRequestType> getShipment() {
        // Created on first access so callers can add without a null check. Changes to the returned
        // list change this object.
        if (shipment == null) {
            shipment = new ArrayList<ShipmentChangeRequestType>();
        }
        return this.shipment;
    }

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ItemType }
     * 
     * 
     */
    public List<ItemType> getItem() {
        // Same lazy creation; the required Item appears only once something is added.
        if (item == null) {
            item = new ArrayList<ItemType>();
        }
        return this.item;
    }

}
