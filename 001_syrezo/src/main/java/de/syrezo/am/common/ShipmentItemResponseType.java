package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKShipmentResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java-Klasse für ShipmentItemResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentItemResponseType", propOrder = { "shipment", "item" })
public class ShipmentItemResponseType {

	// Unmarshalled Shipment entries are created as BKShipmentResponseType, as in
	// ShipmentItemResponseGetType.
	@XmlElement(name = "Shipment", type = BKShipmentResponseType.class)
	protected List<ShipmentResponseType> shipment;
	// Items here are plain ItemType. Item is required, so at least one is expected, but nothing
	// here enforces it.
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
	 * Objects of the following type(s) are allowed in the list {@link ShipmentResponseType }
	 * 
	 * 
	 */
	public List<ShipmentResponseType> getShipment() {
		// Created on first access; the stored list is returned, not a copy.
		if (shipment == null) {
			shipment = new ArrayList<ShipmentResponseType>();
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
		// Same lazy creation; an empty list marshals as no Item elements.
		if (item == null) {
			item = new ArrayList<ItemType>();
		}
		return this.item;
	}

}
