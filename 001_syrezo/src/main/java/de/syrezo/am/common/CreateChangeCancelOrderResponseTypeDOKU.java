package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Binds a schema type with no content, so an instance marshals to an empty element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateChangeCancelOrderResponseType_DOKU")
public class CreateChangeCancelOrderResponseTypeDOKU {

}
