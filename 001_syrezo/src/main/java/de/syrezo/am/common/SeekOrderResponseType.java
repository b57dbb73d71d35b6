package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * ISResponse  SeekOrderResponse
 * 
 *                 Common response structure for all services.
 *                 It consists of
 *                 Return
 *                 MsgHeader
 *                 plus service specific body
 *             
 * 
 * <p>Java class for SeekOrderResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SeekOrderResponseType", propOrder = {
    "_return",
    "msgHeader",
    "searchResult",
    "orderTree"
})
public class SeekOrderResponseType {

    // _return avoids the Java keyword return. The propOrder names the field, the element itself is
    // Return, and it comes first, before MsgHeader.
    @XmlElement(name = "Return", required = true)
    protected ReturnType _return;
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderResponseType msgHeader;
    // Both lists repeat their element once per entry, with all SearchResult entries before any
    // OrderTree entries, as propOrder sets.
    @XmlElement(name = "SearchResult")
    protected List<SearchResultType> searchResult;
    @XmlElement(name = "OrderTree")
    protected List<OrderTreeSeekType> orderTree;
    @XmlAttribute(name = "codeTableVersion")
    protected String codeTableVersion;
    // Required by the schema, but this class never sets it; a response built in code must call
    // setVersion itself.
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "testcase")
    protected Boolean testcase;
    // A wrapper Boolean that is null when the attribute was absent, so unboxing
    // isMaxResultsExceeded() without a check throws NullPointerException.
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
        // Returns the held ReturnType itself, so adding to its ErrMsg list changes this response.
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
     * Gets the value of the searchResult property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the searchResult property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSearchResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SearchResultType }
     * 
     * 
     */
    public List<SearchResultType> getSearchResult() {
        // Created on first access, so callers can add results without a null check. An empty list
        // writes no SearchResult elements.
        if (searchResult == null) {
            searchResult = new ArrayList<SearchResultType>();
        }
        return this.searchResult;
    }

    /**
     * Gets the value of the orderTree property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the orderTree property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOrderTree().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link OrderTreeSeekType }
     * 
     * 
     */
    public List<OrderTreeSeekType> getOrderTree() {
        // Same lazy creation as getSearchResult. The two lists are filled independently, and
        // nothing here ties their sizes together.
        if (orderTree == null) {
            orderTree = new ArrayList<OrderTreeSeekType>();
        }
        return this.orderTree;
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
