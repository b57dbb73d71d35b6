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
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * ISAmendment
 * 
 * 		Structure used by Change Order
 * 	
 * 
 * <p>Java class for ShipmentChangeRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentChangeRequestType", propOrder = {
    "shipmentID",
    "desc",
    "type",
    "gwm",
    "qty",
    "additionalQty",
    "totalQty",
    "machineProcessable",
    "machineReadable",
    "addressed",
    "codeApplied",
    "individualWeight",
    "format",
    "length",
    "width",
    "thickness",
    "insuredValue",
    "codAmount",
    "nonDeliveryDisposition",
    "otherAttribute",
    "supplement",
    "postage",
    "destination",
    "refDst"
})
public class ShipmentChangeRequestType {

    // Numeric fields use BigDecimal, so large IDs and quantities keep every digit. None is
    // range-checked here, and each stays null when its element is absent.
    @XmlElement(name = "ShipmentID")
    protected BigDecimal shipmentID;
    // Desc, Type, Addressed, Format and NonDeliveryDisposition are free strings here; no length or
    // code check is made in this class.
    @XmlElement(name = "Desc")
    protected String desc;
    @XmlElement(name = "Type")
    protected String type;
    // The type attribute on this and the other BK-typed fields makes JAXB build the BK subclass on
    // unmarshal, while the accessors expose the base types.
    @XmlElement(name = "GWM", type = BKGWMType.class)
    protected BKGWMType gwm;
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    @XmlElement(name = "AdditionalQty")
    protected BigDecimal additionalQty;
    // Qty, AdditionalQty and TotalQty are stored independently. This class never computes TotalQty
    // from the other two, so a caller setting only Qty and AdditionalQty sends no TotalQty.
    @XmlElement(name = "TotalQty")
    protected BigDecimal totalQty;
    // Boolean wrappers: null leaves the element out, unlike false, which is written.
    @XmlElement(name = "MachineProcessable")
    protected Boolean machineProcessable;
    @XmlElement(name = "MachineReadable")
    protected Boolean machineReadable;
    @XmlElement(name = "Addressed")
    protected String addressed;
    // Lists hold repeated elements; CodeApplied entries are written in list order after Addressed,
    // as propOrder sets.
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
    // OtherAttribute and Supplement are repeatable and have no setters; use the live list returned
    // by their getters.
    @XmlElement(name = "OtherAttribute")
    protected List<OtherAttributeType> otherAttribute;
    @XmlElement(name = "Supplement")
    protected List<SupplementType> supplement;
    // Postage, Destination and RefDst come last in propOrder; moving a field in that list changes
    // the element order of the amendment XML.
    @XmlElement(name = "Postage")
    protected PostageType postage;
    @XmlElement(name = "Destination")
    protected DestinationType destination;
    @XmlElement(name = "RefDst")
    protected RefDestinationType refDst;
    // The only attribute here. It sits outside propOrder and is left out of the XML while null.
    @XmlAttribute(name = "updateMethod")
    protected String updateMethod;

    /**
     * Gets the value of the shipmentID property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getShipmentID() {
        // Returns null when ShipmentID was absent; nothing here supplies a default.
        return shipmentID;
    }

    /**
     * Sets the value of the shipmentID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setShipmentID(BigDecimal value) {
        this.shipmentID = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc(String value) {
        this.desc = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the gwm property.
     * 
     * @return
     *     possible object is
     *     {@link GWMType }
     *     
     */
    public GWMType getGWM() {
        // Returned as GWMType, but the object is always a BKGWMType or null, since the field has
        // that type and the setter casts to it.
        return gwm;
    }

    /**
     * Sets the value of the gwm property.
     * 
     * @param value
     *     allowed object is
     *     {@link GWMType }
     *     
     */
    public void setGWM(GWMType value) {
        // Accepts only null or a BKGWMType; a plain GWMType from elsewhere throws
        // ClassCastException.
        this.gwm = (BKGWMType) value;
    }

    /**
     * Gets the value of the qty property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * Sets the value of the qty property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setQty(BigDecimal value) {
        // Stored as given; a negative or fractional quantity is not rejected.
        this.qty = value;
    }

    /**
     * Gets the value of the additionalQty property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAdditionalQty() {
        return additionalQty;
    }

    /**
     * Sets the value of the additionalQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAdditionalQty(BigDecimal value) {
        this.additionalQty = value;
    }

    /**
     * Gets the value of the totalQty property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTotalQty() {
        return totalQty;
    }

    /**
     * Sets the value of the totalQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTotalQty(BigDecimal value) {
        // Sets TotalQty only; Qty and AdditionalQty are left untouched.
        this.totalQty = value;
    }

    /**
     * Gets the value of the machineProcessable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMachineProcessable() {
        // May return null; unboxing it directly throws NullPointerException.
        return machineProcessable;
    }

    /**
     * Sets the value of the machineProcessable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMachineProcessable(Boolean value) {
        this.machineProcessable = value;
    }

    /**
     * Gets the value of the machineReadable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMachineReadable() {
        // Same as above: null when MachineReadable was absent.
        return machineReadable;
    }

    /**
     * Sets the value of the machineReadable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMachineReadable(Boolean value) {
        this.machineReadable = value;
    }

    /**
     * Gets the value of the addressed property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddressed() {
        return addressed;
    }

    /**
     * Sets the value of the addressed property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddressed(String value) {
        this.addressed = value;
    }

    /**
     * Gets the value of the codeApplied property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the codeApplied property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCodeApplied().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Value50TypeType }
     * 
     * 
     */
    public List<Value50TypeType> getCodeApplied() {
        // Never returns null. The first call stores an empty list, and an empty list marshals as
        // no CodeApplied elements.
        if (codeApplied == null) {
            codeApplied = new ArrayList<Value50TypeType>();
        }
        return this.codeApplied;
    }

    /**
     * Gets the value of the individualWeight property.
     * 
     * @return
     *     possible object is
     *     {@link IndividualWeightType }
     *     
     */
    public IndividualWeightType getIndividualWeight() {
        // Always a BKIndividualWeightType or null.
        return individualWeight;
    }

    /**
     * Sets the value of the individualWeight property.
     * 
     * @param value
     *     allowed object is
     *     {@link IndividualWeightType }
     *     
     */
    public void setIndividualWeight(IndividualWeightType value) {
        // Same rule as setGWM: only null or a BKIndividualWeightType gets past the cast.
        this.individualWeight = (BKIndividualWeightType) value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormat(String value) {
        this.format = value;
    }

    /**
     * Gets the value of the length property.
     * 
     * @return
     *     possible object is
     *     {@link LengthType }
     *     
     */
    public LengthType getLength() {
        // Always a BKLengthType or null, returned under the base type.
        return length;
    }

    /**
     * Sets the value of the length property.
     * 
     * @param value
     *     allowed object is
     *     {@link LengthType }
     *     
     */
    public void setLength(LengthType value) {
        // Casts to BKLengthType; any other LengthType throws ClassCastException.
        this.length = (BKLengthType) value;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return
     *     possible object is
     *     {@link WidthType }
     *     
     */
    public WidthType getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link WidthType }
     *     
     */
    public void setWidth(WidthType value) {
        // Casts to BKWidthType; any other WidthType throws ClassCastException.
        this.width = (BKWidthType) value;
    }

    /**
     * Gets the value of the thickness property.
     * 
     * @return
     *     possible object is
     *     {@link ThicknessType }
     *     
     */
    public ThicknessType getThickness() {
        return thickness;
    }

    /**
     * Sets the value of the thickness property.
     * 
     * @param value
     *     allowed object is
     *     {@link ThicknessType }
     *     
     */
    public void setThickness(ThicknessType value) {
        // Casts to BKThicknessType; any other ThicknessType throws ClassCastException.
        this.thickness = (BKThicknessType) value;
    }

    /**
     * Gets the value of the insuredValue property.
     * 
     * @return
     *     possible object is
     *     {@link InsuredValueType }
     *     
     */
    public InsuredValueType getInsuredValue() {
        // Typed as InsuredValueType, but always a BKInsuredValueTyp or null.
        return insuredValue;
    }

    /**
     * Sets the value of the insuredValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link InsuredValueType }
     *     
     */
    public void setInsuredValue(InsuredValueType value) {
        // Casts to BKInsuredValueTyp; any other InsuredValueType throws ClassCastException.
        this.insuredValue = (BKInsuredValueTyp) value;
    }

    /**
     * Gets the value of the codAmount property.
     * 
     * @return
     *     possible object is
     *     {@link CODAmountValueType }
     *     
     */
    public CODAmountValueType getCODAmount() {
        // Returns the BK instance held in the field, typed as CODAmountValueType; null when
        // CODAmount was absent.
        return codAmount;
    }

    /**
     * Sets the value of the codAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link CODAmountValueType }
     *     
     */
    public void setCODAmount(CODAmountValueType value) {
        // Casts to BKCODAmountValueType; any other CODAmountValueType throws ClassCastException.
        this.codAmount = (BKCODAmountValueType) value;
    }

    /**
     * Gets the value of the nonDeliveryDisposition property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNonDeliveryDisposition() {
        return nonDeliveryDisposition;
    }

    /**
     * Sets the value of the nonDeliveryDisposition property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNonDeliveryDisposition(String value) {
        this.nonDeliveryDisposition = value;
    }

    /**
     * Gets the value of the otherAttribute property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherAttribute property.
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
        // Lazily created like getCodeApplied; entries marshal in list order.
        if (otherAttribute == null) {
            otherAttribute = new ArrayList<OtherAttributeType>();
        }
        return this.otherAttribute;
    }

    /**
     * Gets the value of the supplement property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the supplement property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSupplement().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SupplementType }
     * 
     * 
     */
    public List<SupplementType> getSupplement() {
        // Lazily created; an empty list writes no Supplement elements.
        if (supplement == null) {
            supplement = new ArrayList<SupplementType>();
        }
        return this.supplement;
    }

    /**
     * Gets the value of the postage property.
     * 
     * @return
     *     possible object is
     *     {@link PostageType }
     *     
     */
    public PostageType getPostage() {
        return postage;
    }

    /**
     * Sets the value of the postage property.
     * 
     * @param value
     *     allowed object is
     *     {@link PostageType }
     *     
     */
    public void setPostage(PostageType value) {
        // Stored without a cast, unlike the measurement setters above, so any PostageType is
        // accepted.
        this.postage = value;
    }

    /**
     * Gets the value of the destination property.
     * 
     * @return
     *     possible object is
     *     {@link DestinationType }
     *     
     */
    public DestinationType getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     * 
     * @param value
     *     allowed object is
     *     {@link DestinationType }
     *     
     */
    public void setDestination(DestinationType value) {
        this.destination = value;
    }

    /**
     * Gets the value of the refDst property.
     * 
     * @return
     *     possible object is
     *     {@link RefDestinationType }
     *     
     */
    public RefDestinationType getRefDst() {
        return refDst;
    }

    /**
     * Sets the value of the refDst property.
     * 
     * @param value
     *     allowed object is
     *     {@link RefDestinationType }
     *     
     */
    public void setRefDst(RefDestinationType value) {
        this.refDst = value;
    }

    /**
     * Gets the value of the updateMethod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdateMethod() {
        return updateMethod;
    }

    /**
     * Sets the value of the updateMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdateMethod(String value) {
        // No check against a set of allowed methods is made here. Any string is accepted, and null
        // omits the attribute.
        this.updateMethod = value;
    }

}
