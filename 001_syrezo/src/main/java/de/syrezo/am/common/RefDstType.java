package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A reference to a range of destinations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefDstType")
public class RefDstType {

}
