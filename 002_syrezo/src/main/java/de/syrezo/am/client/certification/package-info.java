/**
 * Sets the package's default XML namespace to the cancel-order request namespace.
 */
@XmlSchema(namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/cancelOrderRequest")
package de.syrezo.am.client.certification;

import javax.xml.bind.annotation.XmlSchema;
