/*
 * Enum singleton that builds one EndpointConfig per EndpointType when the enum is first
 * initialized and then serves them by type. Both AM entries take their URL from a system property,
 * with the shared service URL as default, while SEPA_PROD always uses that URL. System properties
 * are read only at initialization, so later changes to them have no effect. Credentials come from
 * LiteralCodec.decode applied to the stored literals.
 */
package de.syrezo.rubens.links.endpoint;

import de.syrezo.rubens.crypto.LiteralCodec;

import java.util.EnumMap;
import java.util.Map;

public enum ServiceEndpoints {

	INSTANCE;

	// @formatter:off
	private static final String amUserCredential        = "c116V:fOyK=}uhGEF";
	private static final String amPasswordCredential    = "c12as/\u00c1amiUa@B\u00e8GEN";

	private static final String sepaUserCredential      = "c116V:fOyK=}uhGEF";
	private static final String sepaPasswordCredential  = "c12as/\u00c1amiUa@B\u00e8GEN";

	private static final String serviceUrl              = "https://sop-ws.example/sbb/services/Invoke";
	// @formatter:on

	private Map<EndpointType, EndpointConfig> endpoints;

	ServiceEndpoints() {
		endpoints = new EnumMap<>(EndpointType.class);
		initEndpoints();
	}

	/**
	 * Returns the same mutable EndpointConfig object on every call, so setter calls on it change
	 * what later callers see.
	 */
	public EndpointConfig getEndpoint(EndpointType endpointType) {
		return endpoints.get(endpointType);
	}

	private void initEndpoints() {
		registerAmProd();
		registerAmCert();
		registerSepaProd();
	}

	private void registerAmProd() {
		EndpointConfig ec = new EndpointConfig();

		// The system property AM_URL points the client at another service (a local stand-in).
		ec.setUrl(System.getProperty("AM_URL", serviceUrl));
		ec.setUserName(LiteralCodec.decode(amUserCredential));
		ec.setPassword(LiteralCodec.decode(amPasswordCredential));

		endpoints.put(EndpointType.AM_PROD, ec);
	}

	private void registerAmCert() {
		EndpointConfig ec = new EndpointConfig();

		// Reads its own property, AM_CERT_URL, so this endpoint can point somewhere other than
		// AM_PROD.
		ec.setUrl(System.getProperty("AM_CERT_URL", serviceUrl));
		ec.setUserName(LiteralCodec.decode(amUserCredential));
		ec.setPassword(LiteralCodec.decode(amPasswordCredential));

		endpoints.put(EndpointType.AM_CERT, ec);
	}

	private void registerSepaProd() {
		EndpointConfig ec = new EndpointConfig();

		ec.setUrl(serviceUrl);
		ec.setUserName(LiteralCodec.decode(sepaUserCredential));
		ec.setPassword(LiteralCodec.decode(sepaPasswordCredential));

		endpoints.put(EndpointType.SEPA_PROD, ec);
	}

}
