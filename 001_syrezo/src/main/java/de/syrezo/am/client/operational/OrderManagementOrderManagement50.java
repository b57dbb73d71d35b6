/*
 * Service class through which the order-management port proxy is obtained. A static initializer
 * builds a fixed WSDL URL and keeps any URL parsing error. Constructors without a URL argument use
 * that location and rethrow the stored error. Constructors with a URL use the caller's location
 * instead, as OperationalOrderManagementClient does with its classpath WSDL.
 */
package de.syrezo.am.client.operational;

import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebEndpoint;
import jakarta.xml.ws.WebServiceClient;
import jakarta.xml.ws.WebServiceException;
import jakarta.xml.ws.WebServiceFeature;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

@WebServiceClient(name = "OrderManagement_OrderManagement_5.0", targetNamespace = "OrderManagement_OrderManagement_5.0", wsdlLocation = "file:/builds/java-mail-optimization/mailopt-projects/am-generated/schema/operational/5.0/OrderManagement.wsdl")
public class OrderManagementOrderManagement50 extends Service {

	/**
	 * Null when the static URL could not be parsed; the matching exception field is then set.
	 */
	private final static URL ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION;
	/**
	 * Holds the parsing error so it is thrown from the constructors that need the default URL,
	 * instead of failing during class loading.
	 */
	private final static WebServiceException ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION;
	private final static QName ORDERMANAGEMENTORDERMANAGEMENT50_QNAME = new QName("OrderManagement_OrderManagement_5.0",
			"OrderManagement_OrderManagement_5.0");

	static {
		URL url = null;
		WebServiceException e = null;
		try {
			url = new URL("file:/builds/java-mail-optimization/mailopt-projects/am-generated/schema/operational/5.0/OrderManagement.wsdl");
		} catch (final MalformedURLException ex) {
			e = new WebServiceException(ex);
		}
		ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION = url;
		ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION = e;
	}

	/**
	 * Uses the default WSDL location, so it throws the stored exception if that URL failed to
	 * parse.
	 */
	public OrderManagementOrderManagement50() {
		super(__getWsdlLocation(), ORDERMANAGEMENTORDERMANAGEMENT50_QNAME);
	}

	public OrderManagementOrderManagement50(final WebServiceFeature... features) {
		super(__getWsdlLocation(), ORDERMANAGEMENTORDERMANAGEMENT50_QNAME, features);
	}

	public OrderManagementOrderManagement50(final URL wsdlLocation) {
		super(wsdlLocation, ORDERMANAGEMENTORDERMANAGEMENT50_QNAME);
	}

	public OrderManagementOrderManagement50(final URL wsdlLocation, final WebServiceFeature... features) {
		super(wsdlLocation, ORDERMANAGEMENTORDERMANAGEMENT50_QNAME, features);
	}

	/**
	 * Uses neither default value, so a stored parsing error never affects this path.
	 */
	public OrderManagementOrderManagement50(final URL wsdlLocation, final QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public OrderManagementOrderManagement50(final URL wsdlLocation, final QName serviceName, final WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 *
	 * @return returns OrderManagementPortType
	 */
	@WebEndpoint(name = "OrderManagementPort")
	public OrderManagementPortType getOrderManagementPort() {
		// Each call asks the service to create a port proxy for the fixed port name; the client
		// keeps the result itself.
		return super.getPort(new QName("OrderManagement_OrderManagement_5.0", "OrderManagementPort"), OrderManagementPortType.class);
	}

	/**
	 *
	 * @param features
	 *            A list of {@link jakarta.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
	 * @return returns OrderManagementPortType
	 */
	@WebEndpoint(name = "OrderManagementPort")
	public OrderManagementPortType getOrderManagementPort(final WebServiceFeature... features) {
		return super.getPort(new QName("OrderManagement_OrderManagement_5.0", "OrderManagementPort"), OrderManagementPortType.class, features);
	}

	/**
	 * Throws the stored exception when the static URL could not be parsed; otherwise returns that
	 * URL.
	 */
	private static URL __getWsdlLocation() {
		if (ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION != null) {
			throw ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION;
		}
		return ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION;
	}

}
