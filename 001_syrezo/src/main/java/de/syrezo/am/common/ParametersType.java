/*
 * Binds the parameters of an order message. The type binds no fields and only nests TextParameter.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Parameters of an order message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParametersType")
public class ParametersType {

    /**
     * The empty type name makes TextParameter an anonymous XML type, bound only where it is
     * declared inline.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TextParameter {

    }

}
