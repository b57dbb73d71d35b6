/*
 * An empty JAXB type with no elements or attributes, bound to the schema type name
 * CreateOrderRequestType_DOKU.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateOrderRequestType_DOKU")
public class CreateOrderRequestTypeDOKU {

}
