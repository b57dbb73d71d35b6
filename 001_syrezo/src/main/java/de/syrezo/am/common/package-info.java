/**
 * Sets the default XML namespace for the JAXB-mapped types of this package.
 */
@XmlSchema(namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/common")
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlSchema;
