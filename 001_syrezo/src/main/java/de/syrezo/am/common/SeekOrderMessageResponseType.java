package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * ISResponse SeekOrderMessageRequest
 * 
 *                 Common response structure for all services.
 *                 It consists of
 *                 Return
 *                 MsgHeader
 *                 plus service specific body
 *             
 * 
 * <p>Java class for SeekOrderMessageResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SeekOrderMessageResponseType", propOrder = {
    "_return",
    "msgHeader",
    "seekMessageResult"
})
public class SeekOrderMessageResponseType {

    // Named _return because return is a Java keyword. The propOrder entry must use this field
    // name, while the XML element stays Return.
    @XmlElement(name = "Return", required = true)
    protected ReturnType _return;
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderResponseType msgHeader;
    // Optional: a response may carry Return and MsgHeader with no SeekMessageResult, so this can
    // be null after unmarshalling.
    @XmlElement(name = "SeekMessageResult")
    protected SeekMessageResultType seekMessageResult;
    // These attributes go on this type's element regardless of propOrder. Each stays null, and is
    // then left out, until set.
    @XmlAttribute(name = "codeTableVersion")
    protected String codeTableVersion;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "testcase")
    protected Boolean testcase;
    // Null means the attribute was absent, not false. isMaxResultsExceeded returns the wrapper
    // unchanged, so unboxing null throws NullPointerException.
    @XmlAttribute(name = "maxResultsExceeded")
    protected Boolean maxResultsExceeded;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ReturnType }
     *     
     */
    public ReturnType getReturn() {
        // Returns the held ReturnType itself, so changes made to it show up in this response.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReturnType }
     *     
     */
    public void setReturn(ReturnType value) {
        this._return = value;
    }

    /**
     * Gets the value of the msgHeader property.
     * 
     * @return
     *     possible object is
     *     {@link MsgHeaderResponseType }
     *     
     */
    public MsgHeaderResponseType getMsgHeader() {
        return msgHeader;
    }

    /**
     * Sets the value of the msgHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link MsgHeaderResponseType }
     *     
     */
    public void setMsgHeader(MsgHeaderResponseType value) {
        this.msgHeader = value;
    }

    /**
     * Gets the value of the seekMessageResult property.
     * 
     * @return
     *     possible object is
     *     {@link SeekMessageResultType }
     *     
     */
    public SeekMessageResultType getSeekMessageResult() {
        return seekMessageResult;
    }

    /**
     * Sets the value of the seekMessageResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link SeekMessageResultType }
     *     
     */
    public void setSeekMessageResult(SeekMessageResultType value) {
        this.seekMessageResult = value;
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
     * Gets the value of the maxResultsExceeded property.
     * 
     */
    public Boolean isMaxResultsExceeded() {
        return maxResultsExceeded;
    }

    /**
     * Sets the value of the maxResultsExceeded property.
     * 
     */
    public void setMaxResultsExceeded(Boolean value) {
        this.maxResultsExceeded = value;
    }

}
