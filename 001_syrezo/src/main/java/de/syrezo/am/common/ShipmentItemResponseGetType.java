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
 * Java-Klasse für ShipmentItemResponseGetType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentItemResponseGetType", propOrder = { "shipment", "item" })
public class ShipmentItemResponseGetType {

	// Unmarshalled Shipment entries are created as BKShipmentResponseType, while the list is
	// declared with the base type.
	@XmlElement(name = "Shipment", type = BKShipmentResponseType.class)
	protected List<ShipmentResponseType> shipment;
	// Items here use ItemResponseGetType, not ItemType as in ShipmentItemResponseType. Item is
	// required, so at least one is expected.
	@XmlElement(name = "Item", required = true)
	protected List<ItemResponseGetType> item;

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
	 * Objects of the following type(s) are allowed in the list {@link ItemResponseGetType }
	 * 
	 * 
	 */
	public List<ItemResponseGetType> getItem() {
		// Same lazy creation; an empty list marshals as no Item elements.
		if (item == null) {
			item = new ArrayList<ItemResponseGetType>();
		}
		return this.item;
	}

}
