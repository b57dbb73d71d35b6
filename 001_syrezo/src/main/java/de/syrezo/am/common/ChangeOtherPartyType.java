package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A changed other party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeOtherPartyType")
public class ChangeOtherPartyType {

}
