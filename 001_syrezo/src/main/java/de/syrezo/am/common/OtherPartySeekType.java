package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Another party as a search criterion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherPartySeekType")
public class OtherPartySeekType {

}
