package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKShipmentCreateRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java-Klasse für ShipmentItemRequestCreateType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentItemRequestCreateType", propOrder = { "shipment", "item" })
public class ShipmentItemRequestCreateType {

	// The list is declared with the base type, but unmarshalled Shipment entries are created as
	// BKShipmentCreateRequestType.
	@XmlElement(name = "Shipment", type = BKShipmentCreateRequestType.class)
	protected List<ShipmentCreateRequestType> shipment;
	// Item is required, so the schema expects at least one Item. Nothing here enforces that, and
	// an empty list marshals with no Item at all.
	@XmlElement(name = "Item", required = true)
	protected List<ItemType> item;

	/**
	 * Gets the value of the shipment property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the shipment property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getShipment().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ShipmentCreateRequestType }
	 * 
	 * 
	 */
	public List<ShipmentCreateRequestType> getShipment() {
		// Created on first access; the stored list is returned, not a copy.
		if (shipment == null) {
			shipment = new ArrayList<ShipmentCreateRequestType>();
		}
		return this.shipment;
	}

	/**
	 * Gets the value of the item property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the item property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ItemType }
	 * 
	 * 
	 */
	public List<ItemType> getItem() {
		// Same lazy creation. Callers must add at least one item for the required element to
		// appear.
		if (item == null) {
			item = new ArrayList<ItemType>();
		}
		return this.item;
	}

}
