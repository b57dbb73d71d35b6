package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKGWMType;
import de.syrezo.am.common.bkimpl.BKNWMType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Only gwm, nwm and ref are child elements. The other fields are attributes and are not ordered.
 * This class and PackageType use the same names, but neither extends the other, so values must be
 * copied field by field. frameQty is a String here and a BigDecimal there, and deliveryBase exists
 * only there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackageResponseGetType", propOrder = {
    "gwm",
    "nwm",
    "ref"
})
public class PackageResponseGetType {

    // The type attribute makes unmarshalling create the BK subclasses for GWM and NWM, which is
    // why the setters below can cast.
    @XmlElement(name = "GWM", type = BKGWMType.class)
    protected BKGWMType gwm;
    @XmlElement(name = "NWM", type = BKNWMType.class)
    protected BKNWMType nwm;
    // Entries are RefResponseGetType, not the RefPackageType used by PackageType. A list from one
    // class cannot be added to the other.
    @XmlElement(name = "Ref")
    protected List<RefResponseGetType> ref;
    // Attributes left null are not written. Nothing here checks that packageID is present or
    // unique.
    @XmlAttribute(name = "packageID")
    protected String packageID;
    @XmlAttribute(name = "serNum")
    protected String serNum;
    @XmlAttribute(name = "productGroup")
    protected String productGroup;
    @XmlAttribute(name = "format")
    protected String format;
    @XmlAttribute(name = "sortMethod")
    protected String sortMethod;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "transport")
    protected String transport;
    @XmlAttribute(name = "sortProc")
    protected String sortProc;
    @XmlAttribute(name = "refPackage")
    protected String refPackage;
    // When stackable is absent, it reads back as null and not false. Unboxing it without a null
    // check throws NullPointerException.
    @XmlAttribute(name = "stackable")
    protected Boolean stackable;
    // Kept as the text received, with no numeric parsing. Copying it to PackageType means parsing:
    // new BigDecimal("2.50") keeps scale 2, and non-numeric text throws NumberFormatException.
    @XmlAttribute(name = "frameQty")
    protected String frameQty;
    // The zip attributes are kept as String, so a value such as "0042" keeps its leading zeros. No
    // format is checked.
    @XmlAttribute(name = "zipDst")
    protected String zipDst;
    @XmlAttribute(name = "zipFrom")
    protected String zipFrom;
    @XmlAttribute(name = "zipTo")
    protected String zipTo;

    /**
     * Gets the value of the gwm property.
     * 
     * @return
     *     possible object is
     *     {@link GWMType }
     *     
     */
    public GWMType getGWM() {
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
        // The value must be a BKGWMType or null. Any other GWMType throws ClassCastException, and
        // the field keeps its old value.
        this.gwm = (BKGWMType) value;
    }

    /**
     * Gets the value of the nwm property.
     * 
     * @return
     *     possible object is
     *     {@link NWMType }
     *     
     */
    public NWMType getNWM() {
        return nwm;
    }

    /**
     * Sets the value of the nwm property.
     * 
     * @param value
     *     allowed object is
     *     {@link NWMType }
     *     
     */
    public void setNWM(NWMType value) {
        // The value must be a BKNWMType or null. Any other NWMType throws ClassCastException.
        this.nwm = (BKNWMType) value;
    }

    /**
     * Gets the value of the ref property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ref property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RefResponseGetType }
     * 
     * 
     */
    public List<RefResponseGetType> getRef() {
        // The list is created on first access. Changes made to the returned list are what gets
        // written as Ref elements.
        if (ref == null) {
            ref = new ArrayList<>();
        }
        return this.ref;
    }

    /**
     * Gets the value of the packageID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPackageID() {
        return packageID;
    }

    /**
     * Sets the value of the packageID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPackageID(String value) {
        this.packageID = value;
    }

    /**
     * Gets the value of the serNum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerNum() {
        return serNum;
    }

    /**
     * Sets the value of the serNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerNum(String value) {
        this.serNum = value;
    }

    /**
     * Gets the value of the productGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductGroup() {
        return productGroup;
    }

    /**
     * Sets the value of the productGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductGroup(String value) {
        this.productGroup = value;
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
     * Gets the value of the sortMethod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSortMethod() {
        return sortMethod;
    }

    /**
     * Sets the value of the sortMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSortMethod(String value) {
        this.sortMethod = value;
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
     * Gets the value of the transport property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransport() {
        return transport;
    }

    /**
     * Sets the value of the transport property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransport(String value) {
        this.transport = value;
    }

    /**
     * Gets the value of the sortProc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSortProc() {
        return sortProc;
    }

    /**
     * Sets the value of the sortProc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSortProc(String value) {
        this.sortProc = value;
    }

    /**
     * Gets the value of the refPackage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRefPackage() {
        return refPackage;
    }

    /**
     * Sets the value of the refPackage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRefPackage(String value) {
        this.refPackage = value;
    }

    /**
     * Gets the value of the stackable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isStackable() {
        return stackable;
    }

    /**
     * Sets the value of the stackable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setStackable(Boolean value) {
        this.stackable = value;
    }

    /**
     * Gets the value of the frameQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrameQty() {
        return frameQty;
    }

    /**
     * Sets the value of the frameQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrameQty(String value) {
        this.frameQty = value;
    }

    /**
     * Gets the value of the zipDst property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getZipDst() {
        return zipDst;
    }

    /**
     * Sets the value of the zipDst property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setZipDst(String value) {
        this.zipDst = value;
    }

    /**
     * Gets the value of the zipFrom property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getZipFrom() {
        return zipFrom;
    }

    /**
     * Sets the value of the zipFrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setZipFrom(String value) {
        this.zipFrom = value;
    }

    /**
     * Gets the value of the zipTo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getZipTo() {
        return zipTo;
    }

    /**
     * Sets the value of the zipTo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setZipTo(String value) {
        this.zipTo = value;
    }

}
