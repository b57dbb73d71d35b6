/*
 * SOAP client for the certification order-management service, built on AbstractServiceClient.
 * Every remote call takes the same path. A create...Request helper stamps the caller's payload
 * with a new message header and, for most operations, fixed version fields, then wraps it in a
 * JAXB root object. The client writes a request debug file, calls the port (created on first use),
 * and writes a response debug file. It then either passes an exception frame to handleException or
 * checks the return code and returns the payload. The save methods do the same preparation but
 * marshal to a stream with the login cleared. The load methods parse stored XML back into
 * payloads, and dump masks secrets while the base class writes the object out.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.client.AbstractServiceClient;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.common.CancelOrderRequestType;
import de.syrezo.am.common.CancelOrderResponseType;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.FinancialAccountType;
import de.syrezo.am.common.GetOrderRequestType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.MsgHeaderRequestType;
import de.syrezo.am.common.OrderHeaderRequestGetType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ProcessOrderManagementOperationsResponseType;
import de.syrezo.am.common.SeekOrderMessageRequestType;
import de.syrezo.am.common.SeekOrderMessageResponseType;
import de.syrezo.am.common.SeekOrderRequestType;
import de.syrezo.am.common.SeekOrderResponseType;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.links.endpoint.EndpointType;
import de.syrezo.rubens.links.endpoint.ServiceEndpoints;
import de.syrezo.rubens.links.endpoint.EndpointConfig;
import de.syrezo.xml.XmlBinder;

import jakarta.xml.bind.DataBindingException;
import jakarta.xml.bind.JAXB;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.ws.BindingProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificationOrderManagementClient extends AbstractServiceClient<OrderManagementPortType> {
    private static final Logger   log          = LoggerFactory.getLogger(CertificationOrderManagementClient.class);
    /**
     * Service QName handed to the generated service class, together with the WSDL location, when
     * the port is first built. Its namespace and local part are the same string.
     */
    private static final QName    SERVICE_NAME = new QName("OrderManagement_OrderManagement_5.0",
                                                           "OrderManagement_OrderManagement_5.0");
    /**
     * Name of a class-path resource, looked up through this class's class loader in getPort.
     */
    private static final String   WSDL_URL     = "CertificationOrderManagement.5.0.wsdl";
    /**
     * Copied into the testcase flag of every cancel, change, create, get, seek and seek-message
     * request built here. Process-operations requests are not given this flag.
     */
    private static final boolean  TESTCASE     = true;
    /**
     * Created on the first getPort call and reused by every later call.
     */
    private OrderManagementPortType port;
    /**
     * Builds the empty JAXB root wrappers that the create...Request helpers fill.
     */
    private final ObjectFactory      objectFactory = new ObjectFactory();

    @Override
    public CancelOrderResponseType cancelOrder(CancelOrderRequestType request) throws AmBaseException {
        // Passes a null login to createMsgHeaderRequestType, whereas saveCancelOrder passes posID
        // in this position.
        CancelOrderRequest req = createCancelOrderRequest(request, null);
        // Runs after the helper has replaced the message header, so the msg ID in the debug file
        // comes from the new header.
        writeDebugFile(1, request.getOrderHeader().getOrderID(), request.getMsgHeader().getMsgID(),
                       "cancelOrderRequest", req);

        CancelOrderResponse response = getPort().cancelOrder(req);

        // A response debug file is written only when the payload part is present, so a response
        // that holds only an exception frame is not written out here.
        if (response.getCancelOrderResponse() != null) {
            writeDebugFile(1, response.getCancelOrderResponse().getOrderHeader().getOrderID(),
                           response.getCancelOrderResponse().getMsgHeader().getMsgID(), "cancelOrderResponse", response);
        }

        // An exception frame takes precedence over any payload. If handleException returns instead
        // of throwing, control falls through to the final return null.
        if (response.getException() != null) {
            handleException(response.getException());
        } else if (response.getCancelOrderResponse() != null) {
            // checkReturnCode receives the payload's return block before the payload is given back
            // to the caller.
            checkReturnCode(response.getCancelOrderResponse().getReturn());
            return response.getCancelOrderResponse();
        }
        // Reached when the response has neither an exception nor a payload, or when
        // handleException returned without throwing.
        return null;
    }

    /**
     * Changes the caller's payload in place: it replaces the message header and sets the code
     * table version and the version to 1.0. It then stores that same object, not a copy, in a new
     * root wrapper.
     */
    private CancelOrderRequest createCancelOrderRequest(CancelOrderRequestType request, String login)
                                                                                             throws ClientException {
        request.setMsgHeader(createMsgHeaderRequestType(login));
        request.setCodeTableVersion("1.0");
        request.setVersion("1.0");
        request.setTestcase(TESTCASE);

        CancelOrderRequest req = objectFactory.createCancelOrderRequest();
        req.setCancelOrderRequest(request);
        return req;
    }

    @Override
    public CreateChangeOrderResponseType changeOrder(ChangeOrderRequestType request) throws AmBaseException {
        // The customer order IDs and the order state are adjusted before the request is built.
        // saveChangeOrder runs the same two steps, so stored files get the same adjustments as
        // sent requests.
        modifyCustOrderIDsInChangeOrder(request);
        changeOrderStateForUpload(request.getOrderHeader().getState());

        ChangeOrderRequest req = createChangeOrderRequest(request, null);
        writeDebugFile(1, request.getOrderHeader().getOrderID(), request.getMsgHeader().getMsgID(),
                       "changeOrderRequest", req);

        ChangeOrderResponse response = getPort().changeOrder(req);

        if (response.getChangeOrderResponse() != null) {
            writeDebugFile(1, response.getChangeOrderResponse().getOrderHeader().getOrderID(),
                           response.getChangeOrderResponse().getMsgHeader().getMsgID(), "changeOrderResponse", response);
        }

        if (response.getException() != null) {
            handleException(response.getException());
        } else if (response.getChangeOrderResponse() != null) {
            checkReturnCode(response.getChangeOrderResponse().getReturn());
            return response.getChangeOrderResponse();
        }
        return null;
    }

    /**
     * Same stamping as the cancel helper: it sets the header, the two 1.0 versions and the
     * testcase flag on the caller's ChangeOrderRequestType.
     */
    private ChangeOrderRequest createChangeOrderRequest(ChangeOrderRequestType request, String login)
                                                                                              throws ClientException {
        request.setMsgHeader(createMsgHeaderRequestType(login));
        request.setCodeTableVersion("1.0");
        request.setVersion("1.0");
        request.setTestcase(TESTCASE);

        ChangeOrderRequest req = objectFactory.createChangeOrderRequest();
        req.setChangeOrderRequest(request);
        return req;
    }

    @Override
    public CreateChangeOrderResponseType createOrder(CreateOrderRequestType request) throws AmBaseException {
        CreateOrderRequest req = createCreateOrderRequest(request, null);
        // The debug key is built from the first customer order ID as custID-systemID; for example,
        // C1 and S2 give C1-S2. The list must hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        writeDebugFile(1, request.getOrderHeader().getCustOrderID().get(0).getCustID() + "-"
                       + request.getOrderHeader().getCustOrderID().get(0).getSystemID(),
                       request.getMsgHeader().getMsgID(), "createOrderRequest", req);

        CreateOrderResponse response = getPort().createOrder(req);

        if (response.getCreateOrderResponse() != null) {
            // The response debug key is the order ID from the response header, not the customer
            // key used for the request file.
            writeDebugFile(1, response.getCreateOrderResponse().getOrderHeader().getOrderID(),
                           response.getCreateOrderResponse().getMsgHeader().getMsgID(), "createOrderResponse", response);
        }

        if (response.getException() != null) {
            handleException(response.getException());
        } else if (response.getCreateOrderResponse() != null) {
            checkReturnCode(response.getCreateOrderResponse().getReturn());
            return response.getCreateOrderResponse();
        }
        return null;
    }

    private CreateOrderRequest createCreateOrderRequest(CreateOrderRequestType request, String login)
                                                                                               throws ClientException {
        request.setMsgHeader(createMsgHeaderRequestType(login));
        request.setCodeTableVersion("1.0");
        request.setVersion("1.0");
        request.setTestcase(TESTCASE);

        CreateOrderRequest req = objectFactory.createCreateOrderRequest();
        req.setCreateOrderRequest(request);
        return req;
    }

    @Override
    public GetOrderResponseType getOrder(GetOrderRequestType request) throws AmBaseException {
        GetOrderRequest req = createGetOrderRequest(request, null);
        // getOrderId picks the key, because a get request may identify the order by customer ID
        // alone.
        writeDebugFile(1, getOrderId(request.getOrderHeader()), request.getMsgHeader().getMsgID(), "getOrderRequest",
                       req);

        GetOrderResponse response = getPort().getOrder(req);

        if (response.getGetOrderResponse() != null) {
            writeDebugFile(1, response.getGetOrderResponse().getOrderHeader().getOrderID(),
                           response.getGetOrderResponse().getMsgHeader().getMsgID(), "getOrderResponse", response);
        }

        if (response.getException() != null) {
            handleException(response.getException());
        } else if (response.getGetOrderResponse() != null) {
            checkReturnCode(response.getGetOrderResponse().getReturn());
            return response.getGetOrderResponse();
        }
        return null;
    }

    /**
     * Returns the service order ID unless StringUtils.isEmpty reports it empty. In that case it
     * joins custID and systemID of the single customer order ID; for example, an empty orderID
     * with C1 and S2 yields C1-S2.
     */
    private String getOrderId(OrderHeaderRequestGetType orderHeader) {
        return StringUtils.isEmpty(orderHeader.getOrderID())
               ? orderHeader.getCustOrderID().getCustID() + "-" + orderHeader.getCustOrderID().getSystemID()
               : orderHeader.getOrderID();
    }

    private GetOrderRequest createGetOrderRequest(GetOrderRequestType request, String login) throws ClientException {
        request.setMsgHeader(createMsgHeaderRequestType(login));
        request.setCodeTableVersion("1.0");
        request.setVersion("1.0");
        request.setTestcase(TESTCASE);

        GetOrderRequest req = objectFactory.createGetOrderRequest();
        req.setGetOrderRequest(request);
        return req;
    }

    @Override
    public ProcessOrderManagementOperationsResponseType processOrderManagementOperations(
                                                                                         ProcessOrderManagementOperationsRequestType request)
                                                                                                                                             throws AmBaseException {
        ProcessOrderManagementOperationsRequest req = createProcessOrderManagementOperationsRequest(request, null);
        // The fixed key multiple takes the place that other operations fill with an order ID, and
        // the msg ID is read through the wrapper.
        writeDebugFile(1, "multiple", req.getProcessOrderManagementOperationsRequest().getMsgHeader().getMsgID(),
                       "processOrderManagementOperationsRequest", req);

        ProcessOrderManagementOperationsResponse response = getPort().processOrderManagementOperations(req);

        if (response.getProcessOrderManagementOperationsResponse() != null) {
            writeDebugFile(1, "multiple", response.getProcessOrderManagementOperationsResponse().getMsgHeader().getMsgID(),
                           "processOrderManagementOperationsResponse", response);
        }

        if (response.getException() != null) {
            handleException(response.getException());
        } else if (response.getProcessOrderManagementOperationsResponse() != null) {
            checkReturnCode(response.getProcessOrderManagementOperationsResponse().getReturn());
            return response.getProcessOrderManagementOperationsResponse();
        }
        return null;
    }

    /**
     * Unlike the other helpers, this one sets only the message header. The code table version,
     * version and testcase flag stay as the caller left them.
     */
    private ProcessOrderManagementOperationsRequest createProcessOrderManagementOperationsRequest(
                                                                                                 ProcessOrderManagementOperationsRequestType request,
                                                                                                 String login)
                                                                                                               throws ClientException {
        request.setMsgHeader(createMsgHeaderRequestType(login));

        ProcessOrderManagementOperationsRequest req = objectFactory.createProcessOrderManagementOperationsRequest();
        req.setProcessOrderManagementOperationsRequest(request);
        return req;
    }

    @Override
    public SeekOrderResponseType seekOrder(SeekOrderRequestType request) throws AmBaseException {
        // This helper has no login parameter, so seek requests always get a header built with a
        // null login.
        SeekOrderRequest req = createSeekOrderRequest(request);
        // Uses the fixed key multiple in the order-ID position, as the process-operations call
        // does.
        writeDebugFile(1, "multiple", request.getMsgHeader().getMsgID(), "seekOrderRequest", req);

        SeekOrderResponse response = getPort().seekOrder(req);

        if (response.getSeekOrderResponse() != null) {
            writeDebugFile(1, "multiple", response.getSeekOrderResponse().getMsgHeader().getMsgID(), "seekOrderResponse",
                           response);
        }

        if (response.getException() != null) {
            handleException(response.getException());
        } else if (response.getSeekOrderResponse() != null) {
            checkReturnCode(response.getSeekOrderResponse().getReturn());
            return response.getSeekOrderResponse();
        }
        return null;
    }

    /**
     * Applies the same stamping as the other full helpers: header, code table version 1.0, version
     * 1.0 and the testcase flag.
     */
    private SeekOrderRequest createSeekOrderRequest(SeekOrderRequestType request) throws ClientException {
        request.setMsgHeader(createMsgHeaderRequestType(null));
        request.setCodeTableVersion("1.0");
        request.setVersion("1.0");
        request.setTestcase(TESTCASE);

        SeekOrderRequest req = objectFactory.createSeekOrderRequest();
        req.setSeekOrderRequest(request);
        return req;
    }

    @Override
    public SeekOrderMessageResponseType seekOrderMessage(SeekOrderMessageRequestType request)
                                                                                             throws AmBaseException {
        SeekOrderMessageRequest req = createSeekOrderMessageRequest(request);
        writeDebugFile(1, "multiple", request.getMsgHeader().getMsgID(), "seekOrderMessageRequest", req);

        SeekOrderMessageResponse response = getPort().seekOrderMessage(req);

        if (response.getSeekOrderMessageResponse() != null) {
            writeDebugFile(1, "multiple", response.getSeekOrderMessageResponse().getMsgHeader().getMsgID(),
                           "seekOrderMessageResponse", response);
        }

        if (response.getException() != null) {
            handleException(response.getException());
        } else if (response.getSeekOrderMessageResponse() != null) {
            checkReturnCode(response.getSeekOrderMessageResponse().getReturn());
            return response.getSeekOrderMessageResponse();
        }
        return null;
    }

    /**
     * Same as createSeekOrderRequest, with a null login and the full set of version fields, for
     * seek-message payloads.
     */
    private SeekOrderMessageRequest createSeekOrderMessageRequest(SeekOrderMessageRequestType request)
                                                                                                      throws ClientException {
        request.setMsgHeader(createMsgHeaderRequestType(null));
        request.setCodeTableVersion("1.0");
        request.setVersion("1.0");
        request.setTestcase(TESTCASE);

        SeekOrderMessageRequest req = objectFactory.createSeekOrderMessageRequest();
        req.setSeekOrderMessageRequest(request);
        return req;
    }

    @Override
    public ChangeOrderRequestType loadChangeOrder(InputStream is) throws AmBaseException {
        try {
            // Parses a stored ChangeOrderRequest document and returns its payload. A JAXBException
            // is logged and turned into a null return, so callers must handle null rather than an
            // exception.
            return XmlBinder.readStream(ChangeOrderRequest.class, is).getChangeOrderRequest();
        } catch (JAXBException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public CreateOrderRequestType loadCreateOrder(InputStream is) throws AmBaseException {
        try {
            // Same pattern as loadChangeOrder for a stored create-order document: on a parse
            // failure the error is logged and null is returned.
            return XmlBinder.readStream(CreateOrderRequest.class, is).getCreateOrderRequest();
        } catch (JAXBException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public GetOrderResponseType loadGetOrder(InputStream is) throws AmBaseException {
        try {
            // Unlike the other loaders, this one parses a GetOrderResponse document and returns
            // the response payload, not a request.
            return XmlBinder.readStream(GetOrderResponse.class, is).getGetOrderResponse();
        } catch (JAXBException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public ProcessOrderManagementOperationsRequestType loadProcessOrderManagementOperations(InputStream is)
                                                                                                             throws AmBaseException {
        try {
            // Unwraps the process-operations payload from the parsed root. A JAXBException is
            // logged and null is returned.
            return XmlBinder.readStream(ProcessOrderManagementOperationsRequest.class, is)
                            .getProcessOrderManagementOperationsRequest();
        } catch (JAXBException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public void saveCancelOrder(CancelOrderRequestType orderRequest, String posID, OutputStream os)
                                                                                                   throws AmBaseException {
        // posID is passed in as the login while the header is built. clearLogin then runs on that
        // header before marshalling.
        CancelOrderRequest req = createCancelOrderRequest(orderRequest, posID);
        clearLogin(req.getCancelOrderRequest().getMsgHeader());
        try {
            // JAXB.marshal reports binding failures as the unchecked DataBindingException, which
            // is rethrown here as ClientException.
            JAXB.marshal(req, os);
        } catch (DataBindingException dbe) {
            throw new ClientException(dbe);
        }
    }

    @Override
    public void saveChangeOrder(ChangeOrderRequestType orderRequest, String posID, OutputStream os)
                                                                                                   throws AmBaseException {
        // Applies the same two adjustments as changeOrder before the request is stamped and
        // marshalled.
        modifyCustOrderIDsInChangeOrder(orderRequest);
        changeOrderStateForUpload(orderRequest.getOrderHeader().getState());
        ChangeOrderRequest req = createChangeOrderRequest(orderRequest, posID);
        clearLogin(req.getChangeOrderRequest().getMsgHeader());
        try {
            JAXB.marshal(req, os);
        } catch (DataBindingException dbe) {
            throw new ClientException(dbe);
        }
    }

    @Override
    public void saveCreateOrder(CreateOrderRequestType orderRequest, String posID, OutputStream os)
                                                                                                   throws AmBaseException {
        CreateOrderRequest req = createCreateOrderRequest(orderRequest, posID);
        clearLogin(req.getCreateOrderRequest().getMsgHeader());
        try {
            JAXB.marshal(req, os);
        } catch (DataBindingException dbe) {
            throw new ClientException(dbe);
        }
    }

    @Override
    public void saveGetOrder(GetOrderRequestType orderRequest, String posID, OutputStream os)
                                                                                             throws AmBaseException {
        // Builds the header with posID and clears its login before writing, like the other save
        // methods.
        GetOrderRequest createdOrderRequest = createGetOrderRequest(orderRequest, posID);
        clearLogin(createdOrderRequest.getGetOrderRequest().getMsgHeader());
        try {
            JAXB.marshal(createdOrderRequest, os);
        } catch (DataBindingException dbe) {
            throw new ClientException(dbe);
        }
    }

    @Override
    public void saveProcessOrderManagementOperations(ProcessOrderManagementOperationsRequestType orderRequest,
                                                     String posID, OutputStream os) throws AmBaseException {
        // Only the message header is stamped here, because the process-operations helper sets no
        // version fields.
        ProcessOrderManagementOperationsRequest req = createProcessOrderManagementOperationsRequest(orderRequest, posID);
        clearLogin(req.getProcessOrderManagementOperationsRequest().getMsgHeader());
        try {
            JAXB.marshal(req, os);
        } catch (DataBindingException dbe) {
            throw new ClientException(dbe);
        }
    }

    // Masks credentials and account data for the dump, then restores the original values.
    @Override
    public void dump(Object object, OutputStream sw) throws ClientException {
        // Each wrapper type has its own branch because the payload getter differs. Every branch
        // masks the data, dumps it through the base class, and then puts the saved values back.
        if (object instanceof GetOrderRequest) {
            final GetOrderRequestType getOrderRequest = ((GetOrderRequest) object).getGetOrderRequest();
            // The header that maskPassword returns is the one put back onto the payload after the
            // dump.
            final MsgHeaderRequestType savedMsgHeader = maskPassword(getOrderRequest.getMsgHeader());
            super.dump(object, sw);
            getOrderRequest.setMsgHeader(savedMsgHeader);
        } else if (object instanceof CancelOrderRequest) {
            final CancelOrderRequestType cancelOrderRequest = ((CancelOrderRequest) object).getCancelOrderRequest();
            final MsgHeaderRequestType savedMsgHeader = maskPassword(cancelOrderRequest.getMsgHeader());
            super.dump(object, sw);
            cancelOrderRequest.setMsgHeader(savedMsgHeader);
        } else if (object instanceof ChangeOrderRequest) {
            final ChangeOrderRequestType changeOrderRequest = ((ChangeOrderRequest) object).getChangeOrderRequest();
            final MsgHeaderRequestType savedMsgHeader = maskPassword(changeOrderRequest.getMsgHeader());
            // Stays null when parties, payer or payment means is missing. In that case masking the
            // financial account is skipped, and so is the later restore.
            FinancialAccountType savedFinancialAccount = null;
            if (changeOrderRequest.getParties() != null && changeOrderRequest.getParties().getPayer() != null
                && changeOrderRequest.getParties().getPayer().getPaymentMeans() != null) {
                savedFinancialAccount = maskFinancialAccount(changeOrderRequest.getParties().getPayer().getPaymentMeans()
                                                                               .getFinancialAccount());
            }
            super.dump(object, sw);
            changeOrderRequest.setMsgHeader(savedMsgHeader);
            // This null check matches the guarded masking above, so the getParties chain is walked
            // only when it was present before the dump.
            if (savedFinancialAccount != null) {
                changeOrderRequest.getParties().getPayer().getPaymentMeans()
                                  .setFinancialAccount(savedFinancialAccount);
            }
        } else if (object instanceof CreateOrderRequest) {
            final CreateOrderRequestType createOrderRequest = ((CreateOrderRequest) object).getCreateOrderRequest();
            final MsgHeaderRequestType savedMsgHeader = maskPassword(createOrderRequest.getMsgHeader());
            FinancialAccountType savedFinancialAccount = null;
            if (createOrderRequest.getParties() != null && createOrderRequest.getParties().getPayer() != null
                && createOrderRequest.getParties().getPayer().getPaymentMeans() != null) {
                savedFinancialAccount = maskFinancialAccount(createOrderRequest.getParties().getPayer().getPaymentMeans()
                                                                               .getFinancialAccount());
            }
            super.dump(object, sw);
            createOrderRequest.setMsgHeader(savedMsgHeader);
            // Restores the financial account only if it was masked, mirroring the change-order
            // branch.
            if (savedFinancialAccount != null) {
                createOrderRequest.getParties().getPayer().getPaymentMeans()
                                  .setFinancialAccount(savedFinancialAccount);
            }
        } else if (object instanceof SeekOrderRequest) {
            final SeekOrderRequestType seekOrderRequest = ((SeekOrderRequest) object).getSeekOrderRequest();
            final MsgHeaderRequestType savedMsgHeader = maskPassword(seekOrderRequest.getMsgHeader());
            super.dump(object, sw);
            seekOrderRequest.setMsgHeader(savedMsgHeader);
        } else if (object instanceof SeekOrderMessageRequest) {
            final SeekOrderMessageRequestType seekOrderMessageRequest = ((SeekOrderMessageRequest) object).getSeekOrderMessageRequest();
            final MsgHeaderRequestType savedMsgHeader = maskPassword(seekOrderMessageRequest.getMsgHeader());
            super.dump(object, sw);
            seekOrderMessageRequest.setMsgHeader(savedMsgHeader);
        } else if (object instanceof ProcessOrderManagementOperationsRequest) {
            final ProcessOrderManagementOperationsRequestType processOrderManagementOperationsRequest = ((ProcessOrderManagementOperationsRequest) object).getProcessOrderManagementOperationsRequest();
            final MsgHeaderRequestType savedMsgHeader = maskPassword(processOrderManagementOperationsRequest.getMsgHeader());
            super.dump(object, sw);
            processOrderManagementOperationsRequest.setMsgHeader(savedMsgHeader);
        } else {
            // Any other object, including every response type, is dumped as it is, without
            // masking.
            super.dump(object, sw);
        }
    }

    @Override
    public OrderManagementPortType getPort() {
        if (port == null) {
            // On first use, the WSDL is found on the class path and the generated service class
            // builds the port from it.
            URL wsdlURL = this.getClass().getClassLoader().getResource(WSDL_URL);
            port = new OrderManagementOrderManagement50(wsdlURL, SERVICE_NAME).getOrderManagementPort();
            // port is already set at this point, so the nested getPort call returns it directly,
            // and the binding provider is configured only once, at creation.
            setBindingProvider((BindingProvider) getPort());
        }
        return port;
    }

    @Override
    protected EndpointConfig getWebserviceSettings() {
        // Picks the certification endpoint entry (AM_CERT) from the shared ServiceEndpoints
        // registry.
        return ServiceEndpoints.INSTANCE.getEndpoint(EndpointType.AM_CERT);
    }
}
