/*
 * JAX-WS Service subclass that a client constructs to obtain a proxy for the order management
 * port. A static block resolves the built-in WSDL location once, when the class loads. A malformed
 * URL is not thrown at that point; it is stored and rethrown by the no-argument constructor, so
 * loading the class does not fail but default construction does. Each getOrderManagementPort call
 * asks the base Service for a proxy typed as OrderManagementPortType under the fixed service
 * namespace.
 */
package de.syrezo.am.client.certification;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(
		name = "OrderManagement_OrderManagement_5.0", 
		wsdlLocation = "file:/builds/java-mail-optimization/mailopt-projects/am-generated/schema/certification/5.0/OrderManagement.wsdl", 
		targetNamespace = "OrderManagement_OrderManagement_5.0")
public class OrderManagementOrderManagement50
    extends Service {

    private final static URL ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION;
    private final static WebServiceException ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION;
    /**
     * Service name whose namespace and local part are the same string, matching the annotation's
     * targetNamespace.
     */
    private final static QName ORDERMANAGEMENTORDERMANAGEMENT50_QNAME = new QName("OrderManagement_OrderManagement_5.0", "OrderManagement_OrderManagement_5.0");

    static {
        // These locals let both static finals be assigned exactly once, whichever branch runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/builds/java-mail-optimization/mailopt-projects/am-generated/schema/certification/5.0/OrderManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapped rather than thrown, so a bad URL surfaces at construction time instead of as
            // a class initialisation error.
            e = new WebServiceException(ex);
        }
        ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION = url;
        ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION = e;
    }

    public OrderManagementOrderManagement50() {
        super(__getWsdlLocation(), ORDERMANAGEMENTORDERMANAGEMENT50_QNAME);
    }

    /**
     * Lets a caller supply its own WSDL URL and service name, which bypasses the stored location
     * and its deferred exception.
     */
    public OrderManagementOrderManagement50(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns OrderManagementPortType
     */
    @WebEndpoint(name = "OrderManagementPort")
    public OrderManagementPortType getOrderManagementPort() {
        // Builds the port QName on each call; its local part has to match the WebEndpoint name
        // OrderManagementPort.
        return super.getPort(new QName("OrderManagement_OrderManagement_5.0", "OrderManagementPort"), OrderManagementPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns OrderManagementPortType
     */
    @WebEndpoint(name = "OrderManagementPort")
    public OrderManagementPortType getOrderManagementPort(WebServiceFeature... features) {
        // Features passed here apply only to this proxy; any supported feature left out keeps its
        // default.
        return super.getPort(new QName("OrderManagement_OrderManagement_5.0", "OrderManagementPort"), OrderManagementPortType.class, features);
    }

    private static URL __getWsdlLocation() {
        // This is non-null only when the static block failed to parse the URL.
        if (ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION!= null) {
            throw ORDERMANAGEMENTORDERMANAGEMENT50_EXCEPTION;
        }
        return ORDERMANAGEMENTORDERMANAGEMENT50_WSDL_LOCATION;
    }

}
