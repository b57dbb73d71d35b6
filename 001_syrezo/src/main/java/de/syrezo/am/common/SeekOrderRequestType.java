package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKOrderHeaderRequestSeekType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * ISRequest  SeekOrderRequest
 * 
 * <p>Java class for SeekOrderRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SeekOrderRequestType", propOrder = {
    "msgHeader",
    "orderHeader",
    "parties",
    "induction"
})
public class SeekOrderRequestType {

    // Required by the schema, yet nothing here enforces it; a request built in code has no
    // MsgHeader until setMsgHeader is called.
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderRequestType msgHeader;
    // JAXB instantiates BKOrderHeaderRequestSeekType when reading OrderHeader; the getter still
    // returns it as OrderHeaderRequestSeekType.
    @XmlElement(name = "OrderHeader", type = BKOrderHeaderRequestSeekType.class)
    protected BKOrderHeaderRequestSeekType orderHeader;
    @XmlElement(name = "Parties")
    protected PartiesSeekTypeWithPayerCustIDOptionalAndWithContract parties;
    // Optional; stays null unless set, and is then left out of the marshalled request.
    @XmlElement(name = "Induction")
    protected InductionSeekType induction;
    @XmlAttribute(name = "codeTableVersion")
    protected String codeTableVersion;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    // Null means the attribute is absent; unboxing isTestcase() directly throws
    // NullPointerException in that case.
    @XmlAttribute(name = "testcase")
    protected Boolean testcase;
    // Unlike maxResult in SeekOrderMessageRequestType, this is a String, so no numeric conversion
    // happens here. A value such as "10" must be parsed by the caller, and text that is not a
    // number is not rejected by this class.
    @XmlAttribute(name = "maxResult")
    protected String maxResult;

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
     *     {@link OrderHeaderRequestSeekType }
     *     
     */
    public OrderHeaderRequestSeekType getOrderHeader() {
        return orderHeader;
    }

    /**
     * Sets the value of the orderHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderHeaderRequestSeekType }
     *     
     */
    public void setOrderHeader(OrderHeaderRequestSeekType value) {
        // Only null or a BKOrderHeaderRequestSeekType is accepted; any other
        // OrderHeaderRequestSeekType fails here with ClassCastException.
        this.orderHeader = (BKOrderHeaderRequestSeekType) value;
    }

    /**
     * Gets the value of the parties property.
     * 
     * @return
     *     possible object is
     *     {@link PartiesSeekTypeWithPayerCustIDOptionalAndWithContract }
     *     
     */
    public PartiesSeekTypeWithPayerCustIDOptionalAndWithContract getParties() {
        return parties;
    }

    /**
     * Sets the value of the parties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartiesSeekTypeWithPayerCustIDOptionalAndWithContract }
     *     
     */
    public void setParties(PartiesSeekTypeWithPayerCustIDOptionalAndWithContract value) {
        this.parties = value;
    }

    /**
     * Gets the value of the induction property.
     * 
     * @return
     *     possible object is
     *     {@link InductionSeekType }
     *     
     */
    public InductionSeekType getInduction() {
        return induction;
    }

    /**
     * Sets the value of the induction property.
     * 
     * @param value
     *     allowed object is
     *     {@link InductionSeekType }
     *     
     */
    public void setInduction(InductionSeekType value) {
        this.induction = value;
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
    public String getMaxResult() {
        return maxResult;
    }

    /**
     * Sets the value of the maxResult property.
     * 
     */
    public void setMaxResult(String value) {
        this.maxResult = value;
    }

}
