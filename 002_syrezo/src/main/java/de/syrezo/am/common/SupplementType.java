package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKIndividualWeightType;
import de.syrezo.am.common.bkimpl.BKThicknessType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every element here is optional. Weight and thickness are declared with the BK subclasses, so
 * objects read from XML pick up their unit defaults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplementType", propOrder= {"supplementID", "desc", "type", "individualWeight", "thickness", "qty", "otherAttribute"})
public class SupplementType {
	
	// SupplementID and Qty are BigDecimal, so fractional values such as 1.5 are accepted and
	// written as given.
	@XmlElement(name = "SupplementID")
	protected BigDecimal supplementID;
	
	@XmlElement(name = "Desc")
	protected String desc;
	
	@XmlElement(name = "Type")
	protected String type;
	
	// The type attribute tells JAXB which class to create for this element; it must stay in step
	// with the field's declared type.
	@XmlElement(name = "IndividualWeight", type = BKIndividualWeightType.class)
	protected BKIndividualWeightType individualWeight;
	
	@XmlElement(name = "Thickness", type = BKThicknessType.class)
	protected BKThicknessType thickness;
	
	@XmlElement(name = "Qty")
	protected BigDecimal qty;
	
	@XmlElement(name = "OtherAttribute")
	protected List<OtherAttributeType> otherAttribute;
	
	
	/**
	 * Gets the value of the supplementID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *     
	 */
	public BigDecimal getSupplementID() {
		return supplementID;
	}
	
	/**
	 * Sets the value of the supplementID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *     
	 */
	public void setSupplementID(BigDecimal value) {
		this.supplementID = value;
	}
	

	/**
	 * Gets the value of the desc property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDesc() {
		return desc;
	}
	
	/**
	 * Sets the value of the desc property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDesc(String value) {
		this.desc = value;
	}
	
	/**
	 * Gets the value of the type property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setType(String value) {
		this.type = value;
	}
	
	/**
	 * Gets the value of the individualWeight property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BKIndividualWeightType }
	 *     
	 */
	public IndividualWeightType getIndividualWeight() {
		// Exposed as the base type, but the stored object is always a BKIndividualWeightType or
		// null.
		return individualWeight;
	}
	
	/**
	 * Sets the value of the individualWeight property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BKIndividualWeightType }
	 *     
	 */
	public void setIndividualWeight(IndividualWeightType value) {
		// Throws ClassCastException for any IndividualWeightType that is not a
		// BKIndividualWeightType; null passes the cast.
		this.individualWeight = (BKIndividualWeightType)value;
	}
	
	/**
	 * Gets the value of the thickness property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BKThicknessType }
	 *     
	 */
	public ThicknessType getThickness() {
		return thickness;
	}
	
	/**
	 * Sets the value of the thickness property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BKThicknessType }
	 *     
	 */
	public void setThickness(ThicknessType value) {
		// Same rule as for weight: only a BKThicknessType or null is accepted.
		this.thickness = (BKThicknessType)value;
	}
	
	
	/**
	 * Gets the value of the qty property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *     
	 */
	public BigDecimal getQty() {
		return qty;
	}
	
	/**
	 * Sets the value of the qty property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *     
	 */
	public void setQty(BigDecimal value) {
		this.qty = value;
	}
	
	/**
	 * Gets the value of the otherAttribute property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the otherAttribute property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getOtherAttribute().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link OtherAttributeType }
	 * 
	 * 
	 */
	public List<OtherAttributeType> getOtherAttribute() {
		// Created on first access so callers never get null; the list is live, so no setter is
		// needed.
		if (otherAttribute == null) {
			otherAttribute = new ArrayList<OtherAttributeType>();
		}
		return this.otherAttribute;
	}
}
