package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKCODAmountValueType;
import de.syrezo.am.common.bkimpl.BKGWMType;
import de.syrezo.am.common.bkimpl.BKIndividualWeightType;
import de.syrezo.am.common.bkimpl.BKInsuredValueTyp;
import de.syrezo.am.common.bkimpl.BKLengthType;
import de.syrezo.am.common.bkimpl.BKThicknessType;
import de.syrezo.am.common.bkimpl.BKWidthType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java-Klasse für ShipmentCreateRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentCreateRequestType", propOrder = { "shipmentID", "desc", "type", "gwm", "qty",
		"additionalQty", "totalQty", "machineProcessable", "machineReadable", "addressed", "codeApplied",
		"individualWeight", "format", "length", "width", "thickness", "insuredValue", "codAmount",
		"nonDeliveryDisposition", "otherAttribute", "supplement", "postage", "destination", "refDst" })
public class ShipmentCreateRequestType {

	// With field access, JAXB reads and writes these fields directly rather than through the
	// accessors. Each name in propOrder must match a field name here, so renaming a field means
	// updating propOrder too. Elements are written in propOrder order, not in declaration order.
	@XmlElement(name = "ShipmentID")
	protected BigDecimal shipmentID;
	@XmlElement(name = "Desc")
	protected String desc;
	@XmlElement(name = "Type")
	protected String type;
	// The field holds the BK subtype, and the type attribute makes unmarshalling create BKGWMType
	// instances. The getter hands this out as GWMType, and the setter's cast only accepts values
	// of the BK class.
	@XmlElement(name = "GWM", type = BKGWMType.class)
	protected BKGWMType gwm;
	@XmlElement(name = "Qty")
	protected BigDecimal qty;
	@XmlElement(name = "AdditionalQty")
	protected BigDecimal additionalQty;
	@XmlElement(name = "TotalQty")
	protected BigDecimal totalQty;
	@XmlElement(name = "MachineProcessable")
	protected Boolean machineProcessable;
	@XmlElement(name = "MachineReadable")
	protected Boolean machineReadable;
	@XmlElement(name = "Addressed")
	protected String addressed;
	// The list stays null until unmarshalling fills it or the getter creates it. A null list and
	// an empty list both marshal as no CodeApplied elements.
	@XmlElement(name = "CodeApplied")
	protected List<Value50TypeType> codeApplied;
	@XmlElement(name = "IndividualWeight", type = BKIndividualWeightType.class)
	protected BKIndividualWeightType individualWeight;
	@XmlElement(name = "Format")
	protected String format;
	@XmlElement(name = "Length", type = BKLengthType.class)
	protected BKLengthType length;
	@XmlElement(name = "Width", type = BKWidthType.class)
	protected BKWidthType width;
	@XmlElement(name = "Thickness", type = BKThicknessType.class)
	protected BKThicknessType thickness;
	@XmlElement(name = "InsuredValue", type = BKInsuredValueTyp.class)
	protected BKInsuredValueTyp insuredValue;
	@XmlElement(name = "CODAmount", type = BKCODAmountValueType.class)
	protected BKCODAmountValueType codAmount;
	@XmlElement(name = "NonDeliveryDisposition")
	protected String nonDeliveryDisposition;
	@XmlElement(name = "OtherAttribute")
	protected List<OtherAttributeType> otherAttribute;
	@XmlElement(name = "Supplement")
	protected List<SupplementType> supplement;
	@XmlElement(name = "Postage")
	protected PostageType postage;
	@XmlElement(name = "Destination")
	protected DestinationType destination;
	// RefDst is the one element this request has that ShipmentResponseType lacks. It is the last
	// element in propOrder.
	@XmlElement(name = "RefDst")
	protected RefDestinationType refDst;

	/**
	 * Ruft den Wert der shipmentID-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getShipmentID() {
		// BigDecimal keeps the exact decimal value given for ShipmentID. The element is not marked
		// required, so null means it is absent.
		return shipmentID;
	}

	/**
	 * Legt den Wert der shipmentID-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setShipmentID(BigDecimal value) {
		this.shipmentID = value;
	}

	/**
	 * Ruft den Wert der desc-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Legt den Wert der desc-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDesc(String value) {
		this.desc = value;
	}

	/**
	 * Ruft den Wert der type-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Legt den Wert der type-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Ruft den Wert der gwm-Eigenschaft ab.
	 * 
	 * @return possible object is {@link GWMType }
	 * 
	 */
	public GWMType getGWM() {
		// Returns the stored BK instance under its base type, or null when no GWM was read or set.
		return gwm;
	}

	/**
	 * Legt den Wert der gwm-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link GWMType }
	 * 
	 */
	public void setGWM(GWMType value) {
		// Only null or a BKGWMType passes this cast. Any other GWMType throws ClassCastException,
		// and the previous value stays in place.
		this.gwm = (BKGWMType) value;
	}

	/**
	 * Ruft den Wert der qty-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getQty() {
		return qty;
	}

	/**
	 * Legt den Wert der qty-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setQty(BigDecimal value) {
		this.qty = value;
	}

	/**
	 * Ruft den Wert der additionalQty-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getAdditionalQty() {
		return additionalQty;
	}

	/**
	 * Legt den Wert der additionalQty-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setAdditionalQty(BigDecimal value) {
		this.additionalQty = value;
	}

	/**
	 * Ruft den Wert der totalQty-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getTotalQty() {
		return totalQty;
	}

	/**
	 * Legt den Wert der totalQty-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setTotalQty(BigDecimal value) {
		this.totalQty = value;
	}

	/**
	 * Ruft den Wert der machineProcessable-Eigenschaft ab.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isMachineProcessable() {
		// The result is a Boolean, not a boolean, and it is null when the element is absent.
		// Unboxing it without a check throws NullPointerException.
		return machineProcessable;
	}

	/**
	 * Legt den Wert der machineProcessable-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setMachineProcessable(Boolean value) {
		this.machineProcessable = value;
	}

	/**
	 * Ruft den Wert der machineReadable-Eigenschaft ab.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isMachineReadable() {
		return machineReadable;
	}

	/**
	 * Legt den Wert der machineReadable-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setMachineReadable(Boolean value) {
		this.machineReadable = value;
	}

	/**
	 * Ruft den Wert der addressed-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAddressed() {
		return addressed;
	}

	/**
	 * Legt den Wert der addressed-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAddressed(String value) {
		this.addressed = value;
	}

	/**
	 * Gets the value of the codeApplied property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the codeApplied property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCodeApplied().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Value50TypeType }
	 * 
	 * 
	 */
	public List<Value50TypeType> getCodeApplied() {
		// The first call stores a new empty list, so the field is never null after this getter has
		// run. Callers add to the returned list directly.
		if (codeApplied == null) {
			codeApplied = new ArrayList<Value50TypeType>();
		}
		return this.codeApplied;
	}

	/**
	 * Ruft den Wert der individualWeight-Eigenschaft ab.
	 * 
	 * @return possible object is {@link IndividualWeightType }
	 * 
	 */
	public IndividualWeightType getIndividualWeight() {
		return individualWeight;
	}

	/**
	 * Legt den Wert der individualWeight-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link IndividualWeightType }
	 * 
	 */
	public void setIndividualWeight(IndividualWeightType value) {
		// Same rule as setGWM: only null or a BKIndividualWeightType is accepted, and anything
		// else throws ClassCastException.
		this.individualWeight = (BKIndividualWeightType) value;
	}

	/**
	 * Ruft den Wert der format-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Legt den Wert der format-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFormat(String value) {
		this.format = value;
	}

	/**
	 * Ruft den Wert der length-Eigenschaft ab.
	 * 
	 * @return possible object is {@link LengthType }
	 * 
	 */
	public LengthType getLength() {
		return length;
	}

	/**
	 * Legt den Wert der length-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link LengthType }
	 * 
	 */
	public void setLength(LengthType value) {
		// Only null or a BKLengthType passes this cast. Any other LengthType throws
		// ClassCastException.
		this.length = (BKLengthType) value;
	}

	/**
	 * Ruft den Wert der width-Eigenschaft ab.
	 * 
	 * @return possible object is {@link WidthType }
	 * 
	 */
	public WidthType getWidth() {
		return width;
	}

	/**
	 * Legt den Wert der width-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link WidthType }
	 * 
	 */
	public void setWidth(WidthType value) {
		// Only null or a BKWidthType passes this cast. Any other WidthType throws
		// ClassCastException.
		this.width = (BKWidthType) value;
	}

	/**
	 * Ruft den Wert der thickness-Eigenschaft ab.
	 * 
	 * @return possible object is {@link ThicknessType }
	 * 
	 */
	public ThicknessType getThickness() {
		return thickness;
	}

	/**
	 * Legt den Wert der thickness-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link ThicknessType }
	 * 
	 */
	public void setThickness(ThicknessType value) {
		// Only null or a BKThicknessType passes this cast. Any other ThicknessType throws
		// ClassCastException.
		this.thickness = (BKThicknessType) value;
	}

	/**
	 * Ruft den Wert der insuredValue-Eigenschaft ab.
	 * 
	 * @return possible object is {@link InsuredValueType }
	 * 
	 */
	public InsuredValueType getInsuredValue() {
		return insuredValue;
	}

	/**
	 * Legt den Wert der insuredValue-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link InsuredValueType }
	 * 
	 */
	public void setInsuredValue(InsuredValueType value) {
		// The cast target is BKInsuredValueTyp, spelled as imported. Any InsuredValueType of
		// another class throws ClassCastException.
		this.insuredValue = (BKInsuredValueTyp) value;
	}

	/**
	 * Ruft den Wert der codAmount-Eigenschaft ab.
	 * 
	 * @return possible object is {@link CODAmountValueType }
	 * 
	 */
	public CODAmountValueType getCODAmount() {
		return codAmount;
	}

	/**
	 * Legt den Wert der codAmount-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link CODAmountValueType }
	 * 
	 */
	public void setCODAmount(CODAmountValueType value) {
		// Only null or a BKCODAmountValueType passes this cast. Any other CODAmountValueType
		// throws ClassCastException.
		this.codAmount = (BKCODAmountValueType) value;
	}

	/**
	 * Ruft den Wert der nonDeliveryDisposition-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNonDeliveryDisposition() {
		return nonDeliveryDisposition;
	}

	/**
	 * Legt den Wert der nonDeliveryDisposition-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNonDeliveryDisposition(String value) {
		this.nonDeliveryDisposition = value;
	}

	/**
	 * Gets the value of the otherAttribute property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the otherAttribute property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOtherAttribute().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link OtherAttributeType }
	 * 
	 * 
	 */
	public List<OtherAttributeType> getOtherAttribute() {
		// Same lazy creation as getCodeApplied: the returned list is the stored list, not a copy.
		if (otherAttribute == null) {
			otherAttribute = new ArrayList<OtherAttributeType>();
		}
		return this.otherAttribute;
	}

	/**
	 * Gets the value of the supplement property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the supplement property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSupplement().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link SupplementType }
	 * 
	 * 
	 */
	public List<SupplementType> getSupplement() {
		// Same lazy creation as getCodeApplied: the returned list is the stored list, not a copy.
		if (supplement == null) {
			supplement = new ArrayList<SupplementType>();
		}
		return this.supplement;
	}

	/**
	 * Ruft den Wert der postage-Eigenschaft ab.
	 * 
	 * @return possible object is {@link PostageType }
	 * 
	 */
	public PostageType getPostage() {
		return postage;
	}

	/**
	 * Legt den Wert der postage-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link PostageType }
	 * 
	 */
	public void setPostage(PostageType value) {
		this.postage = value;
	}

	/**
	 * Ruft den Wert der destination-Eigenschaft ab.
	 * 
	 * @return possible object is {@link DestinationType }
	 * 
	 */
	public DestinationType getDestination() {
		return destination;
	}

	/**
	 * Legt den Wert der destination-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link DestinationType }
	 * 
	 */
	public void setDestination(DestinationType value) {
		this.destination = value;
	}

	/**
	 * Ruft den Wert der refDst-Eigenschaft ab.
	 * 
	 * @return possible object is {@link RefDestinationType }
	 * 
	 */
	public RefDestinationType getRefDst() {
		return refDst;
	}

	/**
	 * Legt den Wert der refDst-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link RefDestinationType }
	 * 
	 */
	public void setRefDst(RefDestinationType value) {
		this.refDst = value;
	}

}
