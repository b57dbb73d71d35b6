/*
 * Keys under which ServiceEndpoints registers one endpoint configuration each.
 */
package de.syrezo.rubens.links.endpoint;

public enum EndpointType {
	AM_PROD,
	AM_CERT,
	SEPA_PROD;
}
