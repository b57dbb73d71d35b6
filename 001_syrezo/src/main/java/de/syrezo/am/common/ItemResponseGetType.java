/*
 * Maps an item element of a response to fields that JAXB binds directly. It holds a numeric item
 * ID, a total amount, any number of references and the line items, written in that order. The
 * scalars use plain setters. The two lists have no setters and are reached only through getters
 * that create them on demand, so callers fill them in place.
 */
package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKItemTotalAmountType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemResponseGetType", propOrder = {
		"itemID", "totalAmount", "ref", "lineItem"
		})
public class ItemResponseGetType {

	@XmlElement(name = "ItemID")
	protected BigDecimal itemID;

	@XmlElement(name = "TotalAmount", type = BKItemTotalAmountType.class)
	protected BKItemTotalAmountType totalAmount;

	@XmlElement(name = "Ref")
	protected List<RefResponseGetType> ref;

	@XmlElement(name = "LineItem", required = true)
	protected List<LineItemType> lineItem;

	public BigDecimal getItemID() {
		return itemID;
	}

	public void setItemID(BigDecimal value) {
		this.itemID = value;
	}

	public ItemTotalAmountType getTotalAmount() {
		return totalAmount;
	}

	// Only null or a BKItemTotalAmountType passes the cast, because the field stores the concrete
	// class. Any other ItemTotalAmountType throws ClassCastException here.
	public void setTotalAmount(ItemTotalAmountType value) {
		this.totalAmount = (BKItemTotalAmountType) value;
	}

	public List<RefResponseGetType> getRef() {
		if (ref == null) {
			ref = new ArrayList<RefResponseGetType>();
		}
		return this.ref;
	}

	public List<LineItemType> getLineItem() {
		if (lineItem == null) {
			lineItem = new ArrayList<LineItemType>();
		}
		return this.lineItem;
	}

}
