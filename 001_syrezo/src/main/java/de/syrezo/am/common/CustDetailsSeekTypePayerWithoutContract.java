package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A payer without contract as a search criterion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsSeekTypePayerWithoutContract")
public class CustDetailsSeekTypePayerWithoutContract {

}
