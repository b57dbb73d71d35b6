/*
 * JAXB binding for an induction with the same five elements, in the same order, as
 * InductionChangeType. The difference is that EarliestDateTime is marked required, while the
 * transit direction, plant ID, address and latest time stay optional. Field access lets JAXB
 * bypass the accessors, which store and return references without checks.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InductionType", propOrder = {
    "transitDirectionCode",
    "productionPlantID",
    "address",
    "earliestDateTime",
    "latestDateTime"
})
public class InductionType {

    @XmlElement(name = "TransitDirectionCode")
    protected String transitDirectionCode;
    @XmlElement(name = "ProductionPlantID")
    protected String productionPlantID;
    // Held by reference: the setter keeps the caller's object, so later changes to it show up when
    // the induction is marshalled.
    @XmlElement(name = "Address")
    protected AddressType address;
    // required = true makes a generated schema demand this element; without a schema set on the
    // marshaller, JAXB does not enforce it, so a null value is still just omitted.
    @XmlElement(name = "EarliestDateTime", required = true)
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
        // Not compared with earliestDateTime, so the order of the two bounds is left to the
        // caller.
        this.latestDateTime = value;
    }
}
