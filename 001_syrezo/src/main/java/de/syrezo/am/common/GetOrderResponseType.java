package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKInductionType;
import de.syrezo.am.common.bkimpl.BKOrderHeaderResponseGetType;
import de.syrezo.am.common.bkimpl.BKPackagingType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * propOrder names the field _return because return is a Java keyword. The XML element is still
 * Return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetOrderResponseType", propOrder = {
    "_return",
    "msgHeader",
    "orderHeader",
    "parties",
    "induction",
    "shipmentItem",
    "packaging",
    "orderTree"
})
public class GetOrderResponseType {

    // Return and MsgHeader are marked required, but nothing here enforces them when marshalling.
    @XmlElement(name = "Return", required = true)
    protected ReturnType _return;
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderResponseType msgHeader;
    // The type attribute makes JAXB create a BKOrderHeaderResponseGetType when unmarshalling,
    // while the getter exposes only the base type.
    @XmlElement(name = "OrderHeader", type = de.syrezo.am.common.bkimpl.BKOrderHeaderResponseGetType.class)
    protected BKOrderHeaderResponseGetType orderHeader;
    @XmlElement(name = "Parties")
    protected PartiesType parties;
    @XmlElement(name = "Induction", type = de.syrezo.am.common.bkimpl.BKInductionType.class)
    protected BKInductionType induction;
    @XmlElement(name = "ShipmentItem")
    protected List<ShipmentItemResponseGetType> shipmentItem;
    @XmlElement(name = "Packaging", type = de.syrezo.am.common.bkimpl.BKPackagingType.class)
    protected BKPackagingType packaging;
    @XmlElement(name = "OrderTree")
    protected OrderTreeGetType orderTree;
    @XmlAttribute(name = "codeTableVersion")
    protected String codeTableVersion;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "testcase")
    protected Boolean testcase;

    /**
     * @return the _return
     */
    public ReturnType getReturn() {
        return _return;
    }

    /**
     * @param value the _return to set
     */
    public void setReturn(ReturnType value) {
        this._return = value;
    }

    /**
     * @return the msgHeader
     */
    public MsgHeaderResponseType getMsgHeader() {
        return msgHeader;
    }

    /**
     * @param value the msgHeader to set
     */
    public void setMsgHeader(MsgHeaderResponseType value) {
        this.msgHeader = value;
    }

    /**
     * @return the orderHeader
     */
    public OrderHeaderResponseGetType getOrderHeader() {
        return orderHeader;
    }

    /**
     * @param value the orderHeader to set
     */
    public void setOrderHeader(OrderHeaderResponseGetType value) {
        // The cast throws ClassCastException for a plain OrderHeaderResponseGetType or any other
        // subclass. Only a BK instance or null is accepted.
        this.orderHeader = (BKOrderHeaderResponseGetType) value;
    }

    /**
     * @return the parties
     */
    public PartiesType getParties() {
        return parties;
    }

    /**
     * @param value the parties to set
     */
    public void setParties(PartiesType value) {
        this.parties = value;
    }

    /**
     * @return the induction
     */
    public InductionType getInduction() {
        return induction;
    }

    /**
     * @param value the induction to set
     */
    public void setInduction(InductionType value) {
        // As with the order header, only a BKInductionType or null gets past this cast.
        this.induction = (BKInductionType) value;
    }

    /**
     * @return the shipmentItem
     */
    public List<ShipmentItemResponseGetType> getShipmentItem() {
        // Created on first access with no setter. Callers add items to the returned live list.
        if (shipmentItem == null) {
            shipmentItem = new ArrayList<>();
        }
        return shipmentItem;
    }

    /**
     * @return the packaging
     */
    public PackagingType getPackaging() {
        return packaging;
    }

    /**
     * @param value the packaging to set
     */
    public void setPackaging(PackagingType value) {
        // Same rule: a PackagingType that is not a BKPackagingType fails here with
        // ClassCastException.
        this.packaging = (BKPackagingType) value;
    }

    /**
     * @return the orderTree
     */
    public OrderTreeGetType getOrderTree() {
        return orderTree;
    }

    /**
     * @param value the orderTree to set
     */
    public void setOrderTree(OrderTreeGetType value) {
        this.orderTree = value;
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
        return testcase;
    }

    /**
     * @param value the testcase to set
     */
    public void setTestcase(Boolean value) {
        this.testcase = value;
    }
}
