package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKIndividualWeightType;
import de.syrezo.am.common.bkimpl.BKItemTotalAmountType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * DEU: Die Klasse wird derzeit nicht verwendet und dient zum Aufsetzen eines
 * Automatisierungsprozesses des Zollproduktes beim DHL.
 * 
 * <p>
 * Java class for ContentType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="ContentType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="SenderReference" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="NatureOfGoods" type="{http://www.dhl.de/microsite/intraship/common}NatureOfGoodsType" minOccurs="0"/>
 *         <element name="Explication" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="Comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="GWM" type="{http://www.dhl.de/microsite/intraship/common}IndividualWeightType" minOccurs="0"/>
 *         <element name="TotalValue" type="{http://www.dhl.de/microsite/intraship/common}ItemTotalAmountType" minOccurs="0"/>
 *         <element name="PostageAmount" type="{http://www.dhl.de/microsite/intraship/common}ItemTotalAmountType" minOccurs="0"/>
 *         <element name="Document" type="{http://www.dhl.de/microsite/intraship/common}DocumentType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="ContentPiece" type="{http://www.dhl.de/microsite/intraship/common}ContentPieceType" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentType", propOrder = { "senderReference", "natureOfGoods", "explication", "comment", "gwm",
		"totalValue", "postageAmount", "document", "contentPiece" })
public class ContentType {

	// Element order on the wire follows propOrder, and each entry must equal a field name here,
	// for example "gwm" and not "GWM". A mismatch makes creating the JAXBContext fail.
	@XmlElement(name = "SenderReference")
	protected String senderReference;
	@XmlElement(name = "NatureOfGoods")
	protected NatureOfGoodsType natureOfGoods;
	@XmlElement(name = "Explication")
	protected String explication;
	@XmlElement(name = "Comment")
	protected String comment;
	// The type attribute makes the unmarshaller build BKIndividualWeightType. getGWM() returns
	// that subtype even though it is declared as IndividualWeightType.
	@XmlElement(name = "GWM", type = BKIndividualWeightType.class)
	protected BKIndividualWeightType gwm;
	// TotalValue and PostageAmount share BKItemTotalAmountType, and both setters cast to it.
	@XmlElement(name = "TotalValue", type = BKItemTotalAmountType.class)
	protected BKItemTotalAmountType totalValue;
	@XmlElement(name = "PostageAmount", type = BKItemTotalAmountType.class)
	protected BKItemTotalAmountType postageAmount;
	// Documents are written before ContentPiece elements, regardless of when each list was filled.
	@XmlElement(name = "Document")
	protected List<DocumentType> document;
	@XmlElement(name = "ContentPiece")
	protected List<ContentPieceType> contentPiece;

	/**
	 * Gets the value of the senderReference property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSenderReference() {
		return senderReference;
	}

	/**
	 * Sets the value of the senderReference property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSenderReference(String value) {
		this.senderReference = value;
	}

	/**
	 * Gets the value of the natureOfGoods property.
	 * 
	 * @return possible object is {@link NatureOfGoodsType }
	 * 
	 */
	public NatureOfGoodsType getNatureOfGoods() {
		return natureOfGoods;
	}

	/**
	 * Sets the value of the natureOfGoods property.
	 * 
	 * @param value allowed object is {@link NatureOfGoodsType }
	 * 
	 */
	public void setNatureOfGoods(NatureOfGoodsType value) {
		this.natureOfGoods = value;
	}

	/**
	 * Gets the value of the explication property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExplication() {
		return explication;
	}

	/**
	 * Sets the value of the explication property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setExplication(String value) {
		this.explication = value;
	}

	/**
	 * Gets the value of the comment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the value of the comment property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setComment(String value) {
		this.comment = value;
	}

	/**
	 * Gets the value of the gwm property.
	 * 
	 * @return possible object is {@link IndividualWeightType }
	 * 
	 */
	public IndividualWeightType getGWM() {
		return gwm;
	}

	/**
	 * Sets the value of the gwm property.
	 * 
	 * @param value allowed object is {@link IndividualWeightType }
	 * 
	 */
	public void setGWM(IndividualWeightType value) {
		// Any IndividualWeightType that is not a BKIndividualWeightType throws ClassCastException.
		// Null clears the weight.
		this.gwm = (BKIndividualWeightType) value;
	}

	/**
	 * Gets the value of the totalValue property.
	 * 
	 * @return possible object is {@link ItemTotalAmountType }
	 * 
	 */
	public ItemTotalAmountType getTotalValue() {
		return totalValue;
	}

	/**
	 * Sets the value of the totalValue property.
	 * 
	 * @param value allowed object is {@link ItemTotalAmountType }
	 * 
	 */
	public void setTotalValue(ItemTotalAmountType value) {
		// Same cast rule as setGWM: only BKItemTotalAmountType instances are accepted, and null
		// clears the value.
		this.totalValue = (BKItemTotalAmountType) value;
	}

	/**
	 * Gets the value of the postageAmount property.
	 * 
	 * @return possible object is {@link ItemTotalAmountType }
	 * 
	 */
	public ItemTotalAmountType getPostageAmount() {
		return postageAmount;
	}

	/**
	 * Sets the value of the postageAmount property.
	 * 
	 * @param value allowed object is {@link ItemTotalAmountType }
	 * 
	 */
	public void setPostageAmount(ItemTotalAmountType value) {
		// Shares the cast with setTotalValue. Passing a plain ItemTotalAmountType fails with
		// ClassCastException.
		this.postageAmount = (BKItemTotalAmountType) value;
	}

	/**
	 * Gets the value of the document property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the document property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDocument().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link DocumentType }
	 * 
	 * 
	 */
	public List<DocumentType> getDocument() {
		// Created lazily so callers never see null. An empty list writes no Document elements.
		if (document == null) {
			document = new ArrayList<DocumentType>();
		}
		return this.document;
	}

	/**
	 * Gets the value of the contentPiece property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the contentPiece property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContentPiece().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ContentPieceType }
	 * 
	 * 
	 */
	public List<ContentPieceType> getContentPiece() {
		// Never null. There is no setter, so ContentPiece entries are managed through the returned
		// live list.
		if (contentPiece == null) {
			contentPiece = new ArrayList<ContentPieceType>();
		}
		return this.contentPiece;
	}

}
