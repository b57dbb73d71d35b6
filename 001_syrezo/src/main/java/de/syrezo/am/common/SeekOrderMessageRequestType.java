package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKOmMessageParametersType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;

/**
 * ISRequest  SeekOrderMessageRequest
 * 
 * <p>Java class for SeekOrderMessageRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SeekOrderMessageRequestType", propOrder = {
    "msgHeader",
    "orderHeader",
    "parties",
    "omMessageParameters"
})
public class SeekOrderMessageRequestType {

    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderRequestType msgHeader;
    @XmlElement(name = "OrderHeader")
    protected OrderHeaderRequestSeekOrderMessageType orderHeader;
    @XmlElement(name = "Parties")
    protected PartiesSeekTypeOnlyWithContract parties;
    // The type attribute makes JAXB create a BKOmMessageParametersType when reading
    // OmMessageParameters, which is why the field holds that subtype while the accessors speak of
    // OmMessageParametersType.
    @XmlElement(name = "OmMessageParameters", type = BKOmMessageParametersType.class)
    protected BKOmMessageParametersType omMessageParameters;
    @XmlAttribute(name = "codeTableVersion")
    protected String codeTableVersion;
    // Attributes, not elements, so they sit outside propOrder. Version is required in the schema
    // but may still be null here.
    @XmlAttribute(name = "version", required = true)
    protected String version;
    // A Boolean wrapper: null means the attribute was absent, so unboxing the result of isTestcase
    // without a null check throws NullPointerException.
    @XmlAttribute(name = "testcase")
    protected Boolean testcase;
    // Kept as BigDecimal, so a fractional value such as 2.5 passes through this class unchanged.
    @XmlAttribute(name = "maxResult")
    protected BigDecimal maxResult;

    /**
     * Gets the value of the msgHeader property.
     * 
     * @return
     *     possible object is
     *     {@link MsgHeaderRequestType }
     *     
     */
    public MsgHeaderRequestType getMsgHeader() {
        return msgHeader;
    }

    /**
     * Sets the value of the msgHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link MsgHeaderRequestType }
     *     
     */
    public void setMsgHeader(MsgHeaderRequestType value) {
        this.msgHeader = value;
    }

    /**
     * Gets the value of the orderHeader property.
     * 
     * @return
     *     possible object is
     *     {@link OrderHeaderRequestSeekOrderMessageType }
     *     
     */
    public OrderHeaderRequestSeekOrderMessageType getOrderHeader() {
        return orderHeader;
    }

    /**
     * Sets the value of the orderHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderHeaderRequestSeekOrderMessageType }
     *     
     */
    public void setOrderHeader(OrderHeaderRequestSeekOrderMessageType value) {
        this.orderHeader = value;
    }

    /**
     * Gets the value of the parties property.
     * 
     * @return
     *     possible object is
     *     {@link PartiesSeekTypeOnlyWithContract }
     *     
     */
    public PartiesSeekTypeOnlyWithContract getParties() {
        return parties;
    }

    /**
     * Sets the value of the parties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartiesSeekTypeOnlyWithContract }
     *     
     */
    public void setParties(PartiesSeekTypeOnlyWithContract value) {
        this.parties = value;
    }

    /**
     * Gets the value of the omMessageParameters property.
     * 
     * @return
     *     possible object is
     *     {@link OmMessageParametersType }
     *     
     */
    public OmMessageParametersType getOmMessageParameters() {
        return omMessageParameters;
    }

    /**
     * Sets the value of the omMessageParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link OmMessageParametersType }
     *     
     */
    public void setOmMessageParameters(OmMessageParametersType value) {
        // Accepts only null or a BKOmMessageParametersType; any other OmMessageParametersType
        // throws ClassCastException here rather than later.
        this.omMessageParameters = (BKOmMessageParametersType) value;
    }

    /**
     * Gets the value of the codeTableVersion property.
     * 
     */
    public String getCodeTableVersion() {
        return codeTableVersion;
    }

    /**
     * Sets the value of the codeTableVersion property.
     * 
     */
    public void setCodeTableVersion(String value) {
        this.codeTableVersion = value;
    }

    /**
     * Gets the value of the version property.
     * 
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the testcase property.
     * 
     */
    public Boolean isTestcase() {
        return testcase;
    }

    /**
     * Sets the value of the testcase property.
     * 
     */
    public void setTestcase(Boolean value) {
        this.testcase = value;
    }

    /**
     * Gets the value of the maxResult property.
     * 
     */
    public BigDecimal getMaxResult() {
        return maxResult;
    }

    /**
     * Sets the value of the maxResult property.
     * 
     */
    public void setMaxResult(BigDecimal value) {
        this.maxResult = value;
    }

}
