package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java-Klasse für OmMessageParametersType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="OmMessageParametersType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="MsgDateTimeFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="MsgDateTimeTo" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="ReceiverCustID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Rubric" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="AlreadyRead" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         <element name="SortOrder" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="MessageType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OmMessageParametersType", propOrder = {
    "msgDateTimeFrom",
    "msgDateTimeTo",
    "receiverCustID",
    "rubric",
    "alreadyRead",
    "sortOrder",
    "messageType"
})
public class OmMessageParametersType {

    // JAXB reads and writes these fields directly because access is FIELD, so logic added to a
    // setter never runs during unmarshalling. All seven elements are optional, and an absent
    // element leaves its field null. The propOrder list must name every field exactly, or creating
    // the JAXBContext fails.
    @XmlElement(name = "MsgDateTimeFrom")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar msgDateTimeFrom;
    // Marshalled as xs:dateTime. When only one of From and To carries a time zone,
    // XMLGregorianCalendar.compare returns INDETERMINATE instead of an order, so a range check has
    // to handle that result.
    @XmlElement(name = "MsgDateTimeTo")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar msgDateTimeTo;
    @XmlElement(name = "ReceiverCustID")
    protected String receiverCustID;
    @XmlElement(name = "Rubric")
    protected String rubric;
    // Boolean rather than boolean, so an absent element stays null instead of becoming false.
    // Null, true and false are three distinct values here.
    @XmlElement(name = "AlreadyRead")
    protected Boolean alreadyRead;
    @XmlElement(name = "SortOrder")
    protected String sortOrder;
    @XmlElement(name = "MessageType")
    protected String messageType;

    /**
     * Ruft den Wert der msgDateTimeFrom-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getMsgDateTimeFrom() {
        // The stored calendar is returned as is, not copied, so changing it through this reference
        // also changes this object.
        return msgDateTimeFrom;
    }

    /**
     * Legt den Wert der msgDateTimeFrom-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setMsgDateTimeFrom(XMLGregorianCalendar value) {
        this.msgDateTimeFrom = value;
    }

    /**
     * Ruft den Wert der msgDateTimeTo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getMsgDateTimeTo() {
        return msgDateTimeTo;
    }

    /**
     * Legt den Wert der msgDateTimeTo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setMsgDateTimeTo(XMLGregorianCalendar value) {
        this.msgDateTimeTo = value;
    }

    /**
     * Ruft den Wert der receiverCustID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReceiverCustID() {
        return receiverCustID;
    }

    /**
     * Legt den Wert der receiverCustID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReceiverCustID(String value) {
        this.receiverCustID = value;
    }

    /**
     * Ruft den Wert der rubric-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRubric() {
        return rubric;
    }

    /**
     * Legt den Wert der rubric-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRubric(String value) {
        this.rubric = value;
    }

    /**
     * Ruft den Wert der alreadyRead-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAlreadyRead() {
        // Returns null when the element was absent. Unboxing it directly, as in if
        // (isAlreadyRead()), throws NullPointerException.
        return alreadyRead;
    }

    /**
     * Legt den Wert der alreadyRead-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAlreadyRead(Boolean value) {
        this.alreadyRead = value;
    }

    /**
     * Ruft den Wert der sortOrder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Legt den Wert der sortOrder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSortOrder(String value) {
        this.sortOrder = value;
    }

    /**
     * Ruft den Wert der messageType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * Legt den Wert der messageType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageType(String value) {
        this.messageType = value;
    }

}
