package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result XML structure
 * 
 * <p>Java class for SeekMessageResultType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SeekMessageResultType", propOrder = {
    "omMessage"
})
public class SeekMessageResultType {

    // Holds zero or more OmMessage elements; no upper bound is set here.
    @XmlElement(name = "OmMessage")
    protected List<OmMessageType> omMessage;

    /**
     * Gets the value of the omMessage property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the omMessage property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOmMessage().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link OmMessageType }
     * 
     * 
     */
    public List<OmMessageType> getOmMessage() {
        // Never returns null. The first call stores an empty list, which then marshals as no
        // OmMessage elements at all.
        if (omMessage == null) {
            omMessage = new ArrayList<OmMessageType>();
        }
        return this.omMessage;
    }

}
