package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder puts MsgHeader before OrderHeader. Both are marked required, as is the version
 * attribute, but no setter rejects null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetOrderRequestType", propOrder = {
    "msgHeader",
    "orderHeader"
})
public class GetOrderRequestType {

    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderRequestType msgHeader;
    @XmlElement(name = "OrderHeader", required = true)
    protected OrderHeaderRequestGetType orderHeader;
    @XmlAttribute(name = "codeTableVersion")
    protected String codeTableVersion;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    // The flags are Boolean wrappers so an absent attribute stays null rather than becoming false.
    // A null flag is left out when marshalled.
    @XmlAttribute(name = "testcase")
    protected Boolean testcase;
    @XmlAttribute(name = "includeDst")
    protected Boolean includeDst;
    @XmlAttribute(name = "includePackaging")
    protected Boolean includePackaging;
    @XmlAttribute(name = "includeNVE")
    protected Boolean includeNVE;

    /**
     * @return the msgHeader
     */
    public MsgHeaderRequestType getMsgHeader() {
        return msgHeader;
    }

    /**
     * @param value the msgHeader to set
     */
    public void setMsgHeader(MsgHeaderRequestType value) {
        this.msgHeader = value;
    }

    /**
     * @return the orderHeader
     */
    public OrderHeaderRequestGetType getOrderHeader() {
        return orderHeader;
    }

    /**
     * @param value the orderHeader to set
     */
    public void setOrderHeader(OrderHeaderRequestGetType value) {
        this.orderHeader = value;
    }

    /**
     * @return the codeTableVersion
     */
    public String getCodeTableVersion() {
        return codeTableVersion;
    }

    /**
     * @param value the codeTableVersion to set
     */
    public void setCodeTableVersion(String value) {
        this.codeTableVersion = value;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param value the version to set
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * @return the testcase
     */
    public Boolean isTestcase() {
        // Returns null when the attribute was absent. Unboxing it straight into a condition throws
        // NullPointerException, so compare with Boolean.TRUE.
        return testcase;
    }

    /**
     * @param value the testcase to set
     */
    public void setTestcase(Boolean value) {
        this.testcase = value;
    }

    /**
     * @return the includeDst
     */
    public Boolean isIncludeDst() {
        return includeDst;
    }

    /**
     * @param value the includeDst to set
     */
    public void setIncludeDst(Boolean value) {
        this.includeDst = value;
    }

    /**
     * @return the includePackaging
     */
    public Boolean isIncludePackaging() {
        return includePackaging;
    }

    /**
     * @param value the includePackaging to set
     */
    public void setIncludePackaging(Boolean value) {
        this.includePackaging = value;
    }

    /**
     * @return the includeNVE
     */
    public Boolean isIncludeNVE() {
        return includeNVE;
    }

    /**
     * @param value the includeNVE to set
     */
    public void setIncludeNVE(Boolean value) {
        this.includeNVE = value;
    }
}
