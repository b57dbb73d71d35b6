/**
 * Default namespace for JAXB classes here whose root element names none, such as
 * CreateOrderRequest.
 */
@XmlSchema(namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/createOrderRequest")
package de.syrezo.am.client.certification;

import jakarta.xml.bind.annotation.XmlSchema;
