package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * DEU: Nur eines der drei Elemente SlotQty, Type oder Qty kann pro Slot
 * (PackType oder Qty) verwendet werden.
 * 
 * <p>
 * Java class for ChangePackagingUpdateMethodType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="ChangePackagingUpdateMethodType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="SlotQty" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Qty" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Package" type="{http://www.dhl.de/microsite/intraship/common}PackageType" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *       <attribute name="updateMethod" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangePackagingUpdateMethodType", propOrder = { "slotQty", "type", "qty", "_package" })
public class ChangePackagingUpdateMethodType {

	// Per the class note, only one of SlotQty, Type and Qty may be set per slot. Nothing in this
	// class enforces that, so the caller must leave the other two null.
	@XmlElement(name = "SlotQty")
	protected String slotQty;
	@XmlElement(name = "Type")
	protected String type;
	// Quantities are plain strings. No numeric check happens here, so any text that is set is
	// written unchanged.
	@XmlElement(name = "Qty")
	protected String qty;
	// Named _package because package is a Java keyword. propOrder uses "_package", so both names
	// must change together.
	@XmlElement(name = "Package")
	protected List<PackageType> _package;
	// A free-form string. The allowed values are not checked in this class.
	@XmlAttribute(name = "updateMethod")
	protected String updateMethod;

	/**
	 * Gets the value of the slotQty property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSlotQty() {
		return slotQty;
	}

	/**
	 * Sets the value of the slotQty property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSlotQty(String value) {
		this.slotQty = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the qty property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQty() {
		return qty;
	}

	/**
	 * Sets the value of the qty property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setQty(String value) {
		this.qty = value;
	}

	/**
	 * Gets the value of the package property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the package property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPackage().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link PackageType }
	 * 
	 * 
	 */
	public List<PackageType> getPackage() {
		// Created lazily so it is never null. Package elements are written after SlotQty, Type and
		// Qty.
		if (_package == null) {
			_package = new ArrayList<PackageType>();
		}
		return this._package;
	}

	/**
	 * Gets the value of the updateMethod property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUpdateMethod() {
		return updateMethod;
	}

	/**
	 * Sets the value of the updateMethod property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setUpdateMethod(String value) {
		this.updateMethod = value;
	}

}
