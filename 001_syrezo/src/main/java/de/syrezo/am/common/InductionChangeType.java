/*
 * JAXB binding for an induction change: a transit direction code, a production plant ID, an
 * address and an earliest/latest dateTime window. Unlike InductionType, none of its elements is
 * marked required, so every field may be null, and a null field is left out when marshalling.
 * Accessors store and return references as given, with no checks.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the order in which the elements are written and must name every mapped element
 * field by its Java name; adding a field without listing it here makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InductionChangeType", propOrder = {
    "transitDirectionCode",
    "productionPlantID",
    "address",
    "earliestDateTime",
    "latestDateTime"
})
public class InductionChangeType {

    @XmlElement(name = "TransitDirectionCode")
    protected String transitDirectionCode;
    @XmlElement(name = "ProductionPlantID")
    protected String productionPlantID;
    // Held by reference: the setter keeps the caller's object, so later changes to it appear in
    // the marshalled output.
    @XmlElement(name = "Address")
    protected AddressType address;
    // The dateTime schema type makes the calendar be written in xs:dateTime form, for example
    // 2020-01-31T08:00:00+01:00.
    @XmlElement(name = "EarliestDateTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar earliestDateTime;
    @XmlElement(name = "LatestDateTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar latestDateTime;

    /**
     * @return the transitDirectionCode
     */
    public String getTransitDirectionCode() {
        return transitDirectionCode;
    }

    /**
     * @param value the transitDirectionCode to set
     */
    public void setTransitDirectionCode(String value) {
        this.transitDirectionCode = value;
    }

    /**
     * @return the productionPlantID
     */
    public String getProductionPlantID() {
        return productionPlantID;
    }

    /**
     * @param value the productionPlantID to set
     */
    public void setProductionPlantID(String value) {
        this.productionPlantID = value;
    }

    /**
     * @return the address
     */
    public AddressType getAddress() {
        return address;
    }

    /**
     * @param value the address to set
     */
    public void setAddress(AddressType value) {
        this.address = value;
    }

    /**
     * @return the earliestDateTime
     */
    public XMLGregorianCalendar getEarliestDateTime() {
        return earliestDateTime;
    }

    /**
     * @param value the earliestDateTime to set
     */
    public void setEarliestDateTime(XMLGregorianCalendar value) {
        this.earliestDateTime = value;
    }

    /**
     * @return the latestDateTime
     */
    public XMLGregorianCalendar getLatestDateTime() {
        return latestDateTime;
    }

    /**
     * @param value the latestDateTime to set
     */
    public void setLatestDateTime(XMLGregorianCalendar value) {
        // No check against earliestDateTime, so a window whose latest bound precedes its earliest
        // is stored as given.
        this.latestDateTime = value;
    }
}
