/**
 * Puts all JAXB-mapped types in this package into the common order management XML namespace.
 */
@XmlSchema(namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/common")
package de.syrezo.am.common;

import javax.xml.bind.annotation.XmlSchema;
