package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKIndividualWeightType;
import de.syrezo.am.common.bkimpl.BKThicknessType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Field-bound element type. Its weight and thickness use the bkimpl subclasses, while the
 * accessors expose the base types.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplementType", propOrder = {
    "supplementID",
    "desc",
    "type",
    "individualWeight",
    "thickness",
    "qty",
    "otherAttribute"
})
public class SupplementType {

    // SupplementID and Qty are BigDecimal, so the written value keeps whatever scale it was set
    // with. All elements here are optional and may be null.
    @XmlElement(name = "SupplementID")
    protected BigDecimal supplementID;
    @XmlElement(name = "Desc")
    protected String desc;
    @XmlElement(name = "Type")
    protected String type;
    // type= makes JAXB create a BKIndividualWeightType when reading, so the stored object is
    // always that subclass or null.
    @XmlElement(name = "IndividualWeight", type = BKIndividualWeightType.class)
    protected BKIndividualWeightType individualWeight;
    @XmlElement(name = "Thickness", type = BKThicknessType.class)
    protected BKThicknessType thickness;
    @XmlElement(name = "Qty")
    protected BigDecimal qty;
    @XmlElement(name = "OtherAttribute")
    protected List<OtherAttributeType> otherAttribute;

    /**
     * Gets the value of the supplementID property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSupplementID() {
        return supplementID;
    }

    /**
     * Sets the value of the supplementID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSupplementID(BigDecimal value) {
        this.supplementID = value;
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
     * Gets the value of the individualWeight property.
     * 
     * @return
     *     possible object is
     *     {@link IndividualWeightType }
     *     
     */
    public IndividualWeightType getIndividualWeight() {
        // Returns the subclass instance under its base type. Callers get the subclass's overridden
        // behaviour.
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
        // The cast means only a BKIndividualWeightType, or null, can be set. Any other
        // IndividualWeightType throws ClassCastException.
        this.individualWeight = (BKIndividualWeightType) value;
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
        // Same rule as for the weight: the value must be a BKThicknessType or null, or the cast
        // throws ClassCastException.
        this.thickness = (BKThicknessType) value;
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
        this.qty = value;
    }

    /**
     * Gets the value of the otherAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOtherAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OtherAttributeType }
     * 
     * 
     * @return
     *     The value of the otherAttribute property.
     */
    public List<OtherAttributeType> getOtherAttribute() {
        // Created on first access, so the getter never returns null. Changes to the returned list
        // change this object.
        if (otherAttribute == null) {
            otherAttribute = new ArrayList<OtherAttributeType>();
        }
        return this.otherAttribute;
    }

}
