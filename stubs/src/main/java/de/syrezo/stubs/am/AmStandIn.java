package de.syrezo.stubs.am;

import jakarta.xml.ws.Endpoint;

/**
 * Stand-in for the order-management web service: publishes the operational port under
 * /am/operational and the certification port under /am/certification on this machine. The
 * client is pointed at them by the system properties AM_URL and AM_CERT_URL.
 */
public class AmStandIn {

	public static final String USER = "kunde";
	public static final String PASSWORD = "geheim";

	private final Endpoint operational;
	private final Endpoint certification;
	private final String baseUrl;

	/**
	 * @param port the local port; the orders of both ports are kept apart
	 */
	public AmStandIn(int port) {
		baseUrl = "http://localhost:" + port + "/am/";
		operational = Endpoint.publish(getOperationalUrl(), new OperationalPort(new OrderBook(USER, PASSWORD, 5000000001L)));
		certification = Endpoint.publish(getCertificationUrl(), new CertificationPort(new OrderBook(USER, PASSWORD, 9000000001L)));
	}

	public String getOperationalUrl() {
		return baseUrl + "operational";
	}

	public String getCertificationUrl() {
		return baseUrl + "certification";
	}

	public OrderBook getOperationalBook() {
		return ((OperationalPort) operational.getImplementor()).getBook();
	}

	public void stop() {
		operational.stop();
		certification.stop();
	}
}
