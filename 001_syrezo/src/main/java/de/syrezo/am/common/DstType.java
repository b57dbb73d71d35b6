package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Field access binds fields directly. propOrder fixes the order of the four child elements only.
 * The fifteen attributes below have no order and are all plain strings, so no format or number
 * check happens here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DstType", propOrder = {
    "consignee",
    "productName",
    "deliveryChoice",
    "content"
})

public class DstType {

    // Renaming an element field means renaming its propOrder entry too. Otherwise JAXB rejects the
    // class when it builds its context.
    @XmlElement(name = "Consignee")
    protected ConsigneeType consignee;
    @XmlElement(name = "ProductName")
    protected String productName;
    @XmlElement(name = "DeliveryChoice")
    protected String deliveryChoice;
    @XmlElement(name = "Content")
    protected ContentType content;
    // A null attribute field is left out of the marshalled element, and an absent attribute
    // unmarshals to null.
    @XmlAttribute(name = "from")
    protected String from;
    @XmlAttribute(name = "to")
    protected String to;
    @XmlAttribute(name = "cc")
    protected String cc;
    // zip is kept as text, which keeps leading zeros that a number type would drop: "01234" stays
    // five characters.
    @XmlAttribute(name = "zip")
    protected String zip;
    // qty is a string, so any text round-trips unchanged. Callers that need a number must parse it
    // and handle a parse failure themselves.
    @XmlAttribute(name = "qty")
    protected String qty;
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "addId")
    protected String addId;
    @XmlAttribute(name = "addIdType")
    protected String addIdType;
    @XmlAttribute(name = "precP")
    protected String precP;
    @XmlAttribute(name = "precT")
    protected String precT;
    @XmlAttribute(name = "bid")
    protected String bid;
    @XmlAttribute(name = "bq")
    protected String bq;
    @XmlAttribute(name = "tz")
    protected String tz;
    @XmlAttribute(name = "frankingIdPrefix")
    protected String frankingIdPrefix;
    @XmlAttribute(name = "frankingIdEncoding")
    protected String frankingIdEncoding;

    /**
     * @return the consignee
     */
    public ConsigneeType getConsignee() {
        return consignee;
    }

    /**
     * @param value the consignee to set
     */
    public void setConsignee(ConsigneeType value) {
        this.consignee = value;
    }

    /**
     * @return the productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param value the productName to set
     */
    public void setProductName(String value) {
        this.productName = value;
    }

    /**
     * @return the deliveryChoice
     */
    public String getDeliveryChoice() {
        return deliveryChoice;
    }

    /**
     * @param value the deliveryChoice to set
     */
    public void setDeliveryChoice(String value) {
        this.deliveryChoice = value;
    }

    /**
     * @return the content
     */
    public ContentType getContent() {
        return content;
    }

    /**
     * @param value the content to set
     */
    public void setContent(ContentType value) {
        this.content = value;
    }

    /**
     * @return the from
     */
    public String getFrom() {
        return from;
    }

    /**
     * @param value the from to set
     */
    public void setFrom(String value) {
        this.from = value;
    }

    /**
     * @return the to
     */
    public String getTo() {
        return to;
    }

    /**
     * @param value the to to set
     */
    public void setTo(String value) {
        this.to = value;
    }

    /**
     * @return the cc
     */
    public String getCc() {
        return cc;
    }

    /**
     * @param value the cc to set
     */
    public void setCc(String value) {
        this.cc = value;
    }

    /**
     * @return the zip
     */
    public String getZip() {
        return zip;
    }

    /**
     * @param value the zip to set
     */
    public void setZip(String value) {
        this.zip = value;
    }

    /**
     * @return the qty
     */
    public String getQty() {
        return qty;
    }

    /**
     * @param value the qty to set
     */
    public void setQty(String value) {
        this.qty = value;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param value the id to set
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * @return the addId
     */
    public String getAddId() {
        return addId;
    }

    /**
     * @param value the addId to set
     */
    public void setAddId(String value) {
        this.addId = value;
    }

    /**
     * @return the addIdType
     */
    public String getAddIdType() {
        return addIdType;
    }

    /**
     * @param value the addIdType to set
     */
    public void setAddIdType(String value) {
        this.addIdType = value;
    }

    /**
     * @return the precP
     */
    public String getPrecP() {
        return precP;
    }

    /**
     * @param value the precP to set
     */
    public void setPrecP(String value) {
        this.precP = value;
    }

    /**
     * @return the precT
     */
    public String getPrecT() {
        return precT;
    }

    /**
     * @param value the precT to set
     */
    public void setPrecT(String value) {
        this.precT = value;
    }

    /**
     * @return the bid
     */
    public String getBid() {
        return bid;
    }

    /**
     * @param value the bid to set
     */
    public void setBid(String value) {
        this.bid = value;
    }

    /**
     * @return the bq
     */
    public String getBq() {
        return bq;
    }

    /**
     * @param value the bq to set
     */
    public void setBq(String value) {
        this.bq = value;
    }

    /**
     * @return the tz
     */
    public String getTz() {
        return tz;
    }

    /**
     * @param value the tz to set
     */
    public void setTz(String value) {
        this.tz = value;
    }

    /**
     * @return the frankingIdPrefix
     */
    public String getFrankingIdPrefix() {
        return frankingIdPrefix;
    }

    /**
     * @param frankingIdPrefix the frankingIdPrefix to set
     */
    public void setFrankingIdPrefix(String frankingIdPrefix) {
        this.frankingIdPrefix = frankingIdPrefix;
    }

    /**
     * @return the frankingIdEncoding
     */
    public String getFrankingIdEncoding() {
        return frankingIdEncoding;
    }

    /**
     * @param frankingIdEncoding the frankingIdEncoding to set
     */
    public void setFrankingIdEncoding(String frankingIdEncoding) {
        this.frankingIdEncoding = frankingIdEncoding;
    }
}
