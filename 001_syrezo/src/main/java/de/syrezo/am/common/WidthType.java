/*
 * Maps an element whose text is a decimal width and whose unit attribute names its unit. JAXB
 * binds the fields directly, so the setters are only for Java callers.
 */
package de.syrezo.am.common;

import java.math.BigDecimal;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * Width of an item, value with unit attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WidthType")
public class WidthType {

    @XmlValue
    protected BigDecimal value;
    /**
     * The unit comes from the attribute named unit and is not validated.
     */
    @XmlAttribute(name = "unit")
    protected String unit;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

}
