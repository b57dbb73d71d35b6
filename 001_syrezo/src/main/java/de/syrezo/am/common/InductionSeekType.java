/*
 * JAXB binding for a search window made of an optional earliest and an optional latest dateTime,
 * written in that order as fixed by propOrder. Either bound may be null, and a null bound is
 * simply omitted from the XML.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InductionSeekType", propOrder = {
    "earliestDateTime",
    "latestDateTime"
})
public class InductionSeekType {

    @XmlElement(name = "EarliestDateTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar earliestDateTime;
    @XmlElement(name = "LatestDateTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar latestDateTime;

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
        // Stored without comparing against latestDateTime; an earliest value after the latest one
        // passes through unchanged.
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
        this.latestDateTime = value;
    }
}
