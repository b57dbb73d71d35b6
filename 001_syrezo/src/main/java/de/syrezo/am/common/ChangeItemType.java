package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKTotalAmountType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * DEU: Wird verwendet um ein Packstück oder mehrere Packstücke zu verändern.
 * <h1>Tabelle 1a: Zulässige Kombinationen Action/ItemID für
 * ChangeItemType</h1>
 * <table class="table table-striped" >
 * <thead>
 * <tr>
 * <th>Aktionen</th>
 * <th>Löschen (delete)</th>
 * <th>Einfügen (Insert)</th>
 * <th>Aktualisierung (Update)</th>
 * <th>Einzelwertänderung</th>
 * </tr>
 * </thead> <tbody>
 * <tr>
 * <td>ItemID ≠ 0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√</td>
 * </tr>
 * <tr>
 * <td>ItemID = 0</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * </tr> </tbody>
 * </table>
 * 
 * 
 * <h1>Tabelle 1b: Zulässige LineItemAction Action/Positionen für
 * ChangeItemType</h1>
 * <table class="table table-striped">
 * <thead>
 * <tr>
 * <th>Aktionen</th>
 * <th>Löschen (delete)</th>
 * <th>Einfügen (Insert)</th>
 * <th>Aktualisierung (Update)</th>
 * <th>Einzelwertänderung</th>
 * </tr>
 * </thead> <tbody>
 * <tr>
 * <td>keine Pos.<br>
 * Action ≠ 0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√</td>
 * </tr>
 * <tr>
 * <td>LineItemNr≠0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√</td>
 * </tr>
 * <tr>
 * <td>LineItemNr=0</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * </tr>
 * <tr>
 * <td>keine Pos.<br>
 * Action = 0</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * </tr> </tbody>
 * </table>
 * 
 * 
 * <p>
 * Java class for ChangeItemType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="ChangeItemType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="ItemID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="TotalAmount" type="{http://www.dhl.de/microsite/intraship/common}TotalAmountType" minOccurs="0"/>
 *         <element name="Ref" type="{http://www.dhl.de/microsite/intraship/common}RefType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="LineItem" type="{http://www.dhl.de/microsite/intraship/common}LineItemType" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeItemType", propOrder = { "itemID", "totalAmount", "ref", "lineItem" })
public class ChangeItemType {

	// Kept as a string. Per the tables above, an ItemID of 0 marks an item to insert, and any
	// other value marks an existing item to delete or update. Nothing in this class checks that
	// combination.
	@XmlElement(name = "ItemID")
	protected String itemID;
	// The type attribute makes the unmarshaller create BKTotalAmountType instances. The getter
	// still returns the value as TotalAmountType, which this subtype satisfies.
	@XmlElement(name = "TotalAmount", type = BKTotalAmountType.class)
	protected BKTotalAmountType totalAmount;
	@XmlElement(name = "Ref")
	protected List<RefType> ref;
	@XmlElement(name = "LineItem")
	protected List<LineItemType> lineItem;

	/**
	 * Gets the value of the itemID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getItemID() {
		return itemID;
	}

	/**
	 * Sets the value of the itemID property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setItemID(String value) {
		this.itemID = value;
	}

	/**
	 * Gets the value of the totalAmount property.
	 * 
	 * @return possible object is {@link TotalAmountType }
	 * 
	 */
	public TotalAmountType getTotalAmount() {
		return totalAmount;
	}

	/**
	 * Sets the value of the totalAmount property.
	 * 
	 * @param value allowed object is {@link TotalAmountType }
	 * 
	 */
	public void setTotalAmount(TotalAmountType value) {
		// Any TotalAmountType that is not a BKTotalAmountType throws ClassCastException here. Null
		// passes the cast and clears the value.
		this.totalAmount = (BKTotalAmountType) value;
	}

	/**
	 * Gets the value of the ref property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the ref property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRef().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link RefType }
	 * 
	 * 
	 */
	public List<RefType> getRef() {
		// Created lazily so callers never get null. An empty list and a missing list both marshal
		// to no Ref elements.
		if (ref == null) {
			ref = new ArrayList<RefType>();
		}
		return this.ref;
	}

	/**
	 * Gets the value of the lineItem property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the lineItem property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLineItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link LineItemType
	 * }
	 * 
	 * 
	 */
	public List<LineItemType> getLineItem() {
		// Uses the same lazy creation as getRef(). There is no setter, so contents are replaced
		// through clear() and add() on the returned list.
		if (lineItem == null) {
			lineItem = new ArrayList<LineItemType>();
		}
		return this.lineItem;
	}

}
