package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A content piece of a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentPieceType")
public class ContentPieceType {

}
