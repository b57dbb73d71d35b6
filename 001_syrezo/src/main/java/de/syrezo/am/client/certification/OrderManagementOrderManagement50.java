/*
 * JAX-WS Service client for the order-management web service that resolves its WSDL and hands out
 * typed OrderManagementPortType proxies. A static initializer parses the built-in WSDL file URL
 * once and keeps either the URL or the failure. The constructors without a URL read it through
 * __getWsdlLocation, which rethrows that failure. Constructors that take a URL use the caller's
 * location instead.
 */
package de.syrezo.am.client.certification;

import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebEndpoint;
import jakarta.xml.ws.WebServiceClient;
import jakarta.xml.ws.WebServiceException;
import jakarta.xml.ws.WebServiceFeature;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

@WebServiceClient(name = "OrderManagement_OrderManagement_5.0", 
                  wsdlLocation = "file:/builds/java-mail-optimization/mailopt-projects/am-generated/schema/certification/5.0/OrderManagement.wsdl",
                  targetNamespace = "OrderManagement_OrderManagement_5.0") 
public class OrderManagementOrderManagement50 extends Service {

    /**
     * Built-in WSDL URL, null if parsing failed.
     */
    private final static URL ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION;
    /**
     * Deferred parse error, non-null only when the built-in URL was malformed, so loading the
     * class does not throw and the error surfaces at construction instead.
     */
    private final static WebServiceException ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION;
    /**
     * Service QName; its namespace and local part are the same string.
     */
    private final static QName ORDERMANAGEMENTORDERMANAGEMENT50_QNAME = new QName("OrderManagement_OrderManagement_5.0", "OrderManagement_OrderManagement_5.0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/builds/java-mail-optimization/mailopt-projects/am-generated/schema/certification/5.0/OrderManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapped in the unchecked WebServiceException so a constructor can throw it later
            // without declaring it.
            e = new WebServiceException(ex);
        }
        ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION = url;
        ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION = e;
    }

    /**
     * Uses the built-in WSDL and the default service name; throws the stored WebServiceException
     * if that URL failed to parse.
     */
    public OrderManagementOrderManagement50() {
        super(__getWsdlLocation(), ORDERMANAGEMENTORDERMANAGEMENT50_QNAME);
    }

    public OrderManagementOrderManagement50(WebServiceFeature ... features) {
        super(__getWsdlLocation(), ORDERMANAGEMENTORDERMANAGEMENT50_QNAME, features);
    }

    public OrderManagementOrderManagement50(URL wsdlLocation) {
        super(wsdlLocation, ORDERMANAGEMENTORDERMANAGEMENT50_QNAME);
    }

    public OrderManagementOrderManagement50(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, ORDERMANAGEMENTORDERMANAGEMENT50_QNAME, features);
    }

    /**
     * Uses neither built-in value, so it works even when the built-in URL failed to parse.
     */
    public OrderManagementOrderManagement50(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public OrderManagementOrderManagement50(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "OrderManagementPort")
    public OrderManagementPortType getOrderManagementPort() {
        // Looks up the port named OrderManagementPort in the service namespace; the returned proxy
        // implements OrderManagementPortType.
        return super.getPort(new QName("OrderManagement_OrderManagement_5.0", "OrderManagementPort"), OrderManagementPortType.class);
    }

    @WebEndpoint(name = "OrderManagementPort")
    public OrderManagementPortType getOrderManagementPort(WebServiceFeature... features) {
        return super.getPort(new QName("OrderManagement_OrderManagement_5.0", "OrderManagementPort"), OrderManagementPortType.class, features);
    }

    private static URL __getWsdlLocation() {
        if (ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION!= null) {
            throw ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION;
        }
        return ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION;
    }

}
