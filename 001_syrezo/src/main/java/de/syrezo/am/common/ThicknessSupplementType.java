package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A thickness supplement.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ThicknessSupplementType")
public class ThicknessSupplementType {

}
