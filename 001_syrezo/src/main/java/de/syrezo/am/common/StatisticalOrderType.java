package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Binds fields directly. The propOrder list fixes the order of child elements on output, so
 * reordering it changes the XML written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticalOrderType", propOrder = {
    "remittanceNumber",
    "receiptNumber",
    "client",
    "frankingType",
    "frankingVersion",
    "versionPPL",
    "communicationID",
    "dateTimeOfCharge",
    "totalChargeAmount",
    "remainingChargeAmount",
    "currentUse",
    "itemNumber",
    "chargeAmount",
    "ekpIDMailInitiator",
    "processParticipation",
    "maschineNumber",
    "statisticalOrderItem"
})
public class StatisticalOrderType {

    // BigInteger holds the full unsignedLong range, which reaches above Long.MAX_VALUE. required
    // only describes the schema; the setter still accepts null.
    @XmlElement(name = "RemittanceNumber", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger remittanceNumber;
    @XmlElement(name = "ReceiptNumber", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger receiptNumber;
    @XmlElement(name = "Client", required = true)
    protected String client;
    // With no XmlSchemaType given, this and the next three fields use the default schema type for
    // BigInteger rather than unsignedLong, so negative values are not excluded by the type.
    @XmlElement(name = "FrankingType", required = true)
    protected BigInteger frankingType;
    @XmlElement(name = "FrankingVersion", required = true)
    protected BigInteger frankingVersion;
    @XmlElement(name = "VersionPPL", required = true)
    protected BigInteger versionPPL;
    @XmlElement(name = "CommunicationID", required = true)
    protected BigInteger communicationID;
    // The calendar is stored as given, including any timezone offset it carries. Nothing here
    // normalises it to one zone.
    @XmlElement(name = "DateTimeOfCharge", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateTimeOfCharge;
    // TotalChargeAmount, CurrentUse, ItemNumber and ChargeAmount are unsignedLong. Nothing in this
    // class checks how they relate to each other or to RemainingChargeAmount.
    @XmlElement(name = "TotalChargeAmount", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger totalChargeAmount;
    // Unlike TotalChargeAmount, this field has no unsignedLong schema type, so its declared range
    // is not limited to zero or more.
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
    // These identifiers are kept as strings, so leading zeros and non-digit characters are kept
    // unchanged.
    @XmlElement(name = "EkpIDMailInitiator", required = true)
    protected String ekpIDMailInitiator;
    // The only scalar element here that is not marked required. It stays null when absent.
    @XmlElement(name = "ProcessParticipation")
    protected String processParticipation;
    @XmlElement(name = "MaschineNumber", required = true)
    protected String maschineNumber;
    // Repeated StatisticalOrderItem elements come last in propOrder. Zero elements leave the field
    // null until the getter below runs.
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
     * 
     * 
     * @return
     *     The value of the statisticalOrderItem property.
     */
    public List<StatisticalOrderItemType> getStatisticalOrderItem() {
        // Creates the list on first access so callers can always add to it. An empty list is
        // marshalled the same as an absent one, since no elements are written.
        if (statisticalOrderItem == null) {
            statisticalOrderItem = new ArrayList<StatisticalOrderItemType>();
        }
        return this.statisticalOrderItem;
    }

}
