package de.syrezo.am.common;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Binds by field, writing child elements in propOrder order; every name listed there must match a
 * field here, and reordering the list reorders the written XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticalOrderType", propOrder= {"remittanceNumber", "receiptNumber", "client", "frankingType", "frankingVersion", "versionPPL", "communicationID", "dateTimeOfCharge", "totalChargeAmount", "remainingChargeAmount", "currentUse", "itemNumber", "chargeAmount", "ekpIDMailInitiator", "processParticipation", "maschineNumber", "statisticalOrderItem"})
public class StatisticalOrderType {

	// Mapped to xs:unsignedLong, range 0 to 18446744073709551615, which exceeds long and so needs
	// BigInteger; the setter does not reject negative values.
	@XmlElement(name = "RemittanceNumber", required = true)
	@XmlSchemaType(name = "unsignedLong")
	protected BigInteger remittanceNumber;
	
	@XmlElement(name = "ReceiptNumber", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger receiptNumber;
	
	// The setters accept null; required = true only marks the element as mandatory in the schema
	// mapping.
	@XmlElement(name = "Client", required = true)
    protected String client;
	
	// FrankingType, FrankingVersion, VersionPPL and CommunicationID have no schema type annotation
	// and so bind as xs:integer, which allows negatives.
	@XmlElement(name = "FrankingType", required = true)
    protected BigInteger frankingType;
	
	@XmlElement(name = "FrankingVersion", required = true)
    protected BigInteger frankingVersion;
	
	@XmlElement(name = "VersionPPL", required = true)
    protected BigInteger versionPPL;
	
	@XmlElement(name = "CommunicationID", required = true)
    protected BigInteger communicationID;
	
	// Written as xs:dateTime; an XMLGregorianCalendar without a timezone is written without an
	// offset.
	@XmlElement(name = "DateTimeOfCharge", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateTimeOfCharge;
	
	@XmlElement(name = "TotalChargeAmount", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger totalChargeAmount;
	
	// Unlike the amounts around it, this one has no unsignedLong annotation and binds as
	// xs:integer.
	@XmlElement(name = "RemainingChargeAmount", required = true)
    protected BigInteger remainingChargeAmount;
	
	@XmlElement(name = "CurrentUse", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger currentUse;
	
	@XmlElement(name = "ItemNumber", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger itemNumber;
	
	@XmlElement(name = "ChargeAmount", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger chargeAmount;
	
	@XmlElement(name = "EkpIDMailInitiator", required = true)
    protected String ekpIDMailInitiator;
	
	// The only scalar here without required = true; when null, the element is left out of the
	// written XML.
	@XmlElement(name = "ProcessParticipation")
    protected String processParticipation;
	
	@XmlElement(name = "MaschineNumber", required = true)
    protected String maschineNumber;
	
	// Each list entry becomes one StatisticalOrderItem element, written in list order after all
	// the scalar elements.
	@XmlElement(name = "StatisticalOrderItem")
    protected List<StatisticalOrderItemType> statisticalOrderItem;


	/**
	 * Gets the value of the remittanceNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getRemittanceNumber() {
		return remittanceNumber;
	}

	/**
	 * Sets the value of the remittanceNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setRemittanceNumber(BigInteger value) {
		this.remittanceNumber = value;
	}

	/**
	 * Gets the value of the receiptNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getReceiptNumber() {
		return receiptNumber;
	}

	/**
	 * Sets the value of the receiptNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setReceiptNumber(BigInteger value) {
		this.receiptNumber = value;
	}

	/**
	 * Gets the value of the client property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getClient() {
		return client;
	}

	/**
	 * Sets the value of the client property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setClient(String value) {
		this.client = value;
	}

	/**
	 * Gets the value of the frankingType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFrankingType() {
		return frankingType;
	}

	/**
	 * Sets the value of the frankingType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFrankingType(BigInteger value) {
		this.frankingType = value;
	}

	/**
	 * Gets the value of the frankingVersion property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getFrankingVersion() {
		return frankingVersion;
	}

	/**
	 * Sets the value of the frankingVersion property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setFrankingVersion(BigInteger value) {
		this.frankingVersion = value;
	}

	/**
	 * Gets the value of the versionPPL property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getVersionPPL() {
		return versionPPL;
	}

	/**
	 * Sets the value of the versionPPL property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setVersionPPL(BigInteger value) {
		this.versionPPL = value;
	}

	/**
	 * Gets the value of the communicationID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCommunicationID() {
		return communicationID;
	}

	/**
	 * Sets the value of the communicationID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCommunicationID(BigInteger value) {
		this.communicationID = value;
	}

	/**
	 * Gets the value of the dateTimeOfCharge property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getDateTimeOfCharge() {
		return dateTimeOfCharge;
	}

	/**
	 * Sets the value of the dateTimeOfCharge property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setDateTimeOfCharge(XMLGregorianCalendar value) {
		this.dateTimeOfCharge = value;
	}

	/**
	 * Gets the value of the totalChargeAmount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getTotalChargeAmount() {
		return totalChargeAmount;
	}

	/**
	 * Sets the value of the totalChargeAmount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setTotalChargeAmount(BigInteger value) {
		this.totalChargeAmount = value;
	}

	/**
	 * Gets the value of the remainingChargeAmount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getRemainingChargeAmount() {
		return remainingChargeAmount;
	}

	/**
	 * Sets the value of the remainingChargeAmount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setRemainingChargeAmount(BigInteger value) {
		this.remainingChargeAmount = value;
	}
	
	/**
	 * Gets the value of the currentUse property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCurrentUse() {
		return currentUse;
	}

	/**
	 * Sets the value of the currentUse property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCurrentUse(BigInteger value) {
		this.currentUse = value;
	}
	
	/**
	 * Gets the value of the itemNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getItemNumber() {
		return itemNumber;
	}

	/**
	 * Sets the value of the itemNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setItemNumber(BigInteger value) {
		this.itemNumber = value;
	}
	
	/**
	 * Gets the value of the chargeAmount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getChargeAmount() {
		return chargeAmount;
	}

	/**
	 * Sets the value of the chargeAmount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setChargeAmount(BigInteger value) {
		this.chargeAmount = value;
	}
	
	/**
	 * Gets the value of the ekpIDMailInitiator property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getEkpIDMailInitiator() {
		return ekpIDMailInitiator;
	}

	/**
	 * Sets the value of the ekpIDMailInitiator property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setEkpIDMailInitiator(String value) {
		this.ekpIDMailInitiator = value;
	}
	
	/**
	 * Gets the value of the processParticipation property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getProcessParticipation() {
		return processParticipation;
	}

	/**
	 * Sets the value of the processParticipation property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setProcessParticipation(String value) {
		this.processParticipation = value;
	}
	
	/**
	 * Gets the value of the maschineNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMaschineNumber() {
		return maschineNumber;
	}

	/**
	 * Sets the value of the maschineNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMaschineNumber(String value) {
		this.maschineNumber = value;
	}

	/**
	 * Gets the value of the statisticalOrderItem property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the statisticalOrderItem property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getStatisticalOrderItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link StatisticalOrderItemType }
	 */
	public List<StatisticalOrderItemType> getStatisticalOrderItem() {
		// Created on first access so callers never get null; changes to the returned list are
		// changes to this object.
		if (statisticalOrderItem == null) {
			statisticalOrderItem = new ArrayList<StatisticalOrderItemType>();
		}
		return this.statisticalOrderItem;
	}
}
