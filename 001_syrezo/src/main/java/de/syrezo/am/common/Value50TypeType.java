/*
 * Maps an element with a Type child and a Value child, each a string and bound by field. An
 * example is the LPI code, sent with type "LPI".
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A typed value of up to 50 characters, e.g. a code applied with type "LPI".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Value50TypeType", propOrder = { "type", "value" })
public class Value50TypeType {

    // Through propOrder, Type is always written before Value.
    @XmlElement(name = "Type")
    protected String type;
    // Both children are optional strings, so either one may be null.
    @XmlElement(name = "Value")
    protected String value;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
