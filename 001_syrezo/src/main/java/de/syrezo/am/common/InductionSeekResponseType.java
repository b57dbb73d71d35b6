/*
 * JAXB binding for a response that carries one optional EarliestDateTime element as an xs:dateTime
 * calendar. The getter and setter hold the reference as given; when it is null, the element is
 * left out of the marshalled XML.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InductionSeekResponseType", propOrder = {
    "earliestDateTime"
})
public class InductionSeekResponseType {

    // Optional: unmarshalling a response without this element leaves the field null.
    @XmlElement(name = "EarliestDateTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar earliestDateTime;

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
}
