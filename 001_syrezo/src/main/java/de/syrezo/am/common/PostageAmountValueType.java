/*
 * Binds a postage amount as decimal element text with a currency attribute. It has the same shape
 * as the other amount types of this package but is a distinct class.
 */
package de.syrezo.am.common;

import java.math.BigDecimal;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * Postage amount: the value with its currency as attribute; BKPostageAmountValueType implies "EUR".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostageAmountValueType")
public class PostageAmountValueType {

    /**
     * The amount keeps the scale it was set with, so 2.7 and 2.70 marshal to different text. Any
     * rounding to cents has to happen before setValue.
     */
    @XmlValue
    protected BigDecimal value;
    @XmlAttribute(name = "currency")
    protected String currency;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

}
