/*
 * Binds a Type/Value pair of strings, written in that order. Neither text is limited in length,
 * and nothing checks that a type is given.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A free key/value attribute of an order or a shipment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherAttributeType", propOrder = { "type", "value" })
public class OtherAttributeType {

    // Nothing here stops the same type from appearing in several attributes; any uniqueness has to
    // come from whoever fills these objects.
    @XmlElement(name = "Type")
    protected String type;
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
