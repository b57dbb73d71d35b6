/**
 * Sets the default XML namespace for JAXB types in this package.
 */
@XmlSchema(namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/changeOrderRequest")
package de.syrezo.am.client.operational;

import javax.xml.bind.annotation.XmlSchema;
