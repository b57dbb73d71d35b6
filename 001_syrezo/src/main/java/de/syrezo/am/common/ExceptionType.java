/*
 * Binds a single ExceptionText element to a string; if that element is absent, the field stays
 * null after unmarshalling.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * An exception the service reports instead of a response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionType", propOrder = { "exceptionText" })
public class ExceptionType {

    @XmlElement(name = "ExceptionText")
    protected String exceptionText;

    // Returns null when the element was absent and an empty string when it was present but empty.
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String value) {
        this.exceptionText = value;
    }

}
