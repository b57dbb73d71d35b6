/**
 * Sets the package's default namespace, used wherever an annotation names none.
 */
@XmlSchema(namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/createOrderRequest")
package de.syrezo.am.client.operational;

import jakarta.xml.bind.annotation.XmlSchema;
