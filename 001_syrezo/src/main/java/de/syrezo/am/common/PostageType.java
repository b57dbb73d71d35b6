package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKPostageAmountValueType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Allg. Postdienstleistungstyp
 * 
 * <p>Java-Klasse für PostageType complex type.
 * 
 * <p>Die Beträge werden intern als {@link BKPostageAmountValueType} gehalten.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostageType", propOrder = {
    "type",
    "amount",
    "amountShipment",
    "code",
    "paymentClearingNumber",
    "additionalCharge",
    "frankingIdPrefix",
    "frankingIdEncoding"
})
public class PostageType {

    // Elements are written in propOrder sequence, Type first, whatever the field order. Each
    // propOrder entry must name an existing field, or building the JAXB context fails, so rename
    // both together.
    @XmlElement(name = "Type")
    protected String type;
    // The type attribute makes JAXB create a BKPostageAmountValueType for Amount when
    // unmarshalling. The accessors still expose it only as PostageAmountValueType.
    @XmlElement(name = "Amount", type = BKPostageAmountValueType.class)
    protected BKPostageAmountValueType amount;
    // Bound the same way as Amount: the shipment amount is always created as
    // BKPostageAmountValueType.
    @XmlElement(name = "AmountShipment", type = BKPostageAmountValueType.class)
    protected BKPostageAmountValueType amountShipment;
    @XmlElement(name = "Code")
    protected String code;
    @XmlElement(name = "PaymentClearingNumber")
    protected String paymentClearingNumber;
    @XmlElement(name = "AdditionalCharge")
    protected String additionalCharge;
    @XmlElement(name = "FrankingIdPrefix")
    protected String frankingIdPrefix;
    @XmlElement(name = "FrankingIdEncoding")
    protected String frankingIdEncoding;

    /**
     * Ruft den Wert der type-Eigenschaft ab.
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
     * Legt den Wert der type-Eigenschaft fest.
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
     * Ruft den Wert der amount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PostageAmountValueType }
     *     
     */
    public PostageAmountValueType getAmount() {
        // Returned under the wider type. Code that needs BK-specific members can downcast, because
        // the field is declared as BKPostageAmountValueType.
        return amount;
    }

    /**
     * Legt den Wert der amount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PostageAmountValueType }
     *     
     */
    public void setAmount(PostageAmountValueType value) {
        // The cast means callers must pass a BKPostageAmountValueType. Any other
        // PostageAmountValueType throws ClassCastException, and null passes through and clears the
        // amount.
        this.amount = (BKPostageAmountValueType) value;
    }

    /**
     * Ruft den Wert der amountShipment-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PostageAmountValueType }
     *     
     */
    public PostageAmountValueType getAmountShipment() {
        return amountShipment;
    }

    /**
     * Legt den Wert der amountShipment-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PostageAmountValueType }
     *     
     */
    public void setAmountShipment(PostageAmountValueType value) {
        // The same rule as setAmount: only a BKPostageAmountValueType or null is accepted for the
        // shipment amount.
        this.amountShipment = (BKPostageAmountValueType) value;
    }

    /**
     * Ruft den Wert der code-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCode() {
        return code;
    }

    /**
     * Legt den Wert der code-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Ruft den Wert der paymentClearingNumber-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaymentClearingNumber() {
        return paymentClearingNumber;
    }

    /**
     * Legt den Wert der paymentClearingNumber-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaymentClearingNumber(String value) {
        this.paymentClearingNumber = value;
    }

    /**
     * Ruft den Wert der additionalCharge-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalCharge() {
        return additionalCharge;
    }

    /**
     * Legt den Wert der additionalCharge-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalCharge(String value) {
        this.additionalCharge = value;
    }

    /**
     * Ruft den Wert der frankingIdPrefix-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrankingIdPrefix() {
        return frankingIdPrefix;
    }

    /**
     * Legt den Wert der frankingIdPrefix-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrankingIdPrefix(String value) {
        this.frankingIdPrefix = value;
    }

    /**
     * Ruft den Wert der frankingIdEncoding-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrankingIdEncoding() {
        return frankingIdEncoding;
    }

    /**
     * Legt den Wert der frankingIdEncoding-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrankingIdEncoding(String value) {
        this.frankingIdEncoding = value;
    }

}
