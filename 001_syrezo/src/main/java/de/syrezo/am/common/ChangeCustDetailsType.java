package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Changed customer details.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeCustDetailsType")
public class ChangeCustDetailsType {

}
