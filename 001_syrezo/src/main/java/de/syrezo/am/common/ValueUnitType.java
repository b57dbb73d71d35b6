package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A value with unit.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueUnitType")
public class ValueUnitType {

}
