package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java-Klasse für OmMessageContentType complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten
 * ist.
 *
 * <pre>
 * &lt;complexType name="OmMessageContentType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="OmMessageState" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="OmMessageID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="CreationDateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="Rubric" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="TemplateID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="Text" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="OtherAttribute" type="OtherAttributeType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OmMessageContentType", propOrder = {"omMessageState", "omMessageID", "creationDateTime", "rubric", "templateID", "text", "otherAttribute"})
public class OmMessageContentType {

  // The propOrder above names these fields in schema sequence order. Renaming a field without
  // updating propOrder makes JAXBContext creation fail, and reordering propOrder changes the
  // element order in the marshalled XML.
  @XmlElement(name = "OmMessageState", required = true)
  protected String omMessageState;
  // required = true mirrors the schema's single mandatory occurrence, but the setter below accepts
  // null, so nothing here stops a caller from leaving it unset.
  @XmlElement(name = "OmMessageID", required = true)
  protected String omMessageID;
  // The value is bound in xs:dateTime lexical form, so the calendar's date, time and any timezone
  // it holds appear in the XML.
  @XmlElement(name = "CreationDateTime", required = true)
  @XmlSchemaType(name = "dateTime")
  protected XMLGregorianCalendar creationDateTime;
  @XmlElement(name = "Rubric", required = true)
  protected String rubric;
  @XmlElement(name = "TemplateID", required = true)
  protected String templateID;
  @XmlElement(name = "Text", required = true)
  protected String text;
  // This field has no setter and stays null until getOtherAttribute() is first called.
  @XmlElement(name = "OtherAttribute")
  protected List<OtherAttributeType> otherAttribute;

  /**
   * Ruft den Wert der omMessageState-Eigenschaft ab.
   *
   * @return possible object is {@link String }
   */
  public String getOmMessageState() {
    return omMessageState;
  }

  /**
   * Legt den Wert der omMessageState-Eigenschaft fest.
   *
   * @param value allowed object is {@link String }
   */
  public void setOmMessageState(String value) {
    this.omMessageState = value;
  }

  /**
   * Ruft den Wert der omMessageID-Eigenschaft ab.
   *
   * @return possible object is {@link String }
   */
  public String getOmMessageID() {
    return omMessageID;
  }

  /**
   * Legt den Wert der omMessageID-Eigenschaft fest.
   *
   * @param value allowed object is {@link String }
   */
  public void setOmMessageID(String value) {
    this.omMessageID = value;
  }

  /**
   * Ruft den Wert der creationDateTime-Eigenschaft ab.
   *
   * @return possible object is {@link XMLGregorianCalendar }
   */
  public XMLGregorianCalendar getCreationDateTime() {
    return creationDateTime;
  }

  /**
   * Legt den Wert der creationDateTime-Eigenschaft fest.
   *
   * @param value allowed object is {@link XMLGregorianCalendar }
   */
  public void setCreationDateTime(XMLGregorianCalendar value) {
    this.creationDateTime = value;
  }

  /**
   * Ruft den Wert der rubric-Eigenschaft ab.
   *
   * @return possible object is {@link String }
   */
  public String getRubric() {
    return rubric;
  }

  /**
   * Legt den Wert der rubric-Eigenschaft fest.
   *
   * @param value allowed object is {@link String }
   */
  public void setRubric(String value) {
    this.rubric = value;
  }

  /**
   * Ruft den Wert der templateID-Eigenschaft ab.
   *
   * @return possible object is {@link String }
   */
  public String getTemplateID() {
    return templateID;
  }

  /**
   * Legt den Wert der templateID-Eigenschaft fest.
   *
   * @param value allowed object is {@link String }
   */
  public void setTemplateID(String value) {
    this.templateID = value;
  }

  /**
   * Ruft den Wert der text-Eigenschaft ab.
   *
   * @return possible object is {@link String }
   */
  public String getText() {
    return text;
  }

  /**
   * Legt den Wert der text-Eigenschaft fest.
   *
   * @param value allowed object is {@link String }
   */
  public void setText(String value) {
    this.text = value;
  }

  /**
   * Gets the value of the otherAttribute property.
   *
   * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
   * modification you make to the returned list will be present inside the JAXB object. This is why
   * there is not a <CODE>set</CODE> method for the otherAttribute property.
   *
   * <p>For example, to add a new item, do as follows:
   * <pre>
   *    getOtherAttribute().add(newItem);
   * </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link OtherAttributeType }
   *
   *
   */
  public List<OtherAttributeType> getOtherAttribute() {
    // Even a read-only call replaces null with an empty list and so changes this object's state. A
    // null list and an empty list both marshal to no OtherAttribute elements.
    if (otherAttribute == null) {
      otherAttribute = new ArrayList<>();
    }
    // Returns the live list rather than a copy, so items the caller adds are marshalled with this
    // object.
    return this.otherAttribute;
  }

}
