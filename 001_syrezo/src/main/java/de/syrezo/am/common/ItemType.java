/*
 * Binds the same item structure as ItemResponseGetType, with elements in the order ItemID,
 * TotalAmount, Ref, LineItem. The only difference is that its references are RefType elements.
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
@XmlType(name = "ItemType", propOrder = {
		"itemID", "totalAmount", "ref", "lineItem"
		})
public class ItemType {

	@XmlElement(name = "ItemID")
	protected BigDecimal itemID;

	@XmlElement(name = "TotalAmount", type = BKItemTotalAmountType.class)
	protected BKItemTotalAmountType totalAmount;

	@XmlElement(name = "Ref")
	protected List<RefType> ref;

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

	// The cast accepts null or a BKItemTotalAmountType and throws ClassCastException for any other
	// ItemTotalAmountType.
	public void setTotalAmount(ItemTotalAmountType value) {
		this.totalAmount = (BKItemTotalAmountType) value;
	}

	public List<RefType> getRef() {
		if (ref == null) {
			ref = new ArrayList<RefType>();
		}
		return this.ref;
	}

	// Returns the live list and creates an empty one if none was unmarshalled. With no setter, all
	// additions go through this reference.
	public List<LineItemType> getLineItem() {
		if (lineItem == null) {
			lineItem = new ArrayList<LineItemType>();
		}
		return this.lineItem;
	}

}
