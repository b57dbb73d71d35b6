package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKPostageAmountValueType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the PostageType XML type with field access, so JAXB reads and writes these fields directly
 * and never calls the setters while unmarshalling. propOrder fixes the order of the elements on
 * output, and a renamed field must be renamed in propOrder as well.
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

    @XmlElement(name = "Type")
    protected String type;
    // The type attribute makes JAXB create a BKPostageAmountValueType when it reads Amount, while
    // the getter and setter use the wider PostageAmountValueType.
    @XmlElement(name = "Amount", type = BKPostageAmountValueType.class)
    protected BKPostageAmountValueType amount;
    // As with Amount, JAXB creates a BKPostageAmountValueType when it reads AmountShipment.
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
     * Gets the value of the amount property.
     *
     * @return possible object is {@link PostageAmountValueType }
     *
     */
    public PostageAmountValueType getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value allowed object is {@link PostageAmountValueType }
     *
     */
    public void setAmount(PostageAmountValueType value) {
        // The cast throws ClassCastException for any PostageAmountValueType that is not a
        // BKPostageAmountValueType. Null passes the cast and clears the field, and Amount is then
        // left out on marshal.
        this.amount = (BKPostageAmountValueType) value;
    }

    /**
     * Gets the value of the amountShipment property.
     *
     * @return possible object is {@link PostageAmountValueType }
     *
     */
    public PostageAmountValueType getAmountShipment() {
        return amountShipment;
    }

    /**
     * Sets the value of the amountShipment property.
     *
     * @param value allowed object is {@link PostageAmountValueType }
     *
     */
    public void setAmountShipment(PostageAmountValueType value) {
        // This follows the same rule as setAmount: only BKPostageAmountValueType instances or null
        // are accepted.
        this.amountShipment = (BKPostageAmountValueType) value;
    }

    /**
     * Gets the value of the code property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the paymentClearingNumber property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPaymentClearingNumber() {
        return paymentClearingNumber;
    }

    /**
     * Sets the value of the paymentClearingNumber property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPaymentClearingNumber(String value) {
        this.paymentClearingNumber = value;
    }

    /**
     * Gets the value of the additionalCharge property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAdditionalCharge() {
        return additionalCharge;
    }

    /**
     * Sets the value of the additionalCharge property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAdditionalCharge(String value) {
        this.additionalCharge = value;
    }

    /**
     * Gets the value of the frankingIdPrefix property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFrankingIdPrefix() {
        return frankingIdPrefix;
    }

    /**
     * Sets the value of the frankingIdPrefix property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFrankingIdPrefix(String value) {
        this.frankingIdPrefix = value;
    }

    /**
     * Gets the value of the frankingIdEncoding property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFrankingIdEncoding() {
        return frankingIdEncoding;
    }

    /**
     * Sets the value of the frankingIdEncoding property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFrankingIdEncoding(String value) {
        this.frankingIdEncoding = value;
    }
}
