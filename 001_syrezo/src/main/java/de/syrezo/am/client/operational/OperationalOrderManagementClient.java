/*
 * Wraps order-management requests in their service envelopes, sends them through a lazily created
 * web-service port, and unwraps the replies. Each public operation follows the same path. A
 * private create method mutates the caller's request in place (message header, version fields,
 * test flag) and wraps it. The request is written to a debug file and sent, and the reply is
 * written out when it has a payload. A reported exception goes to handleException; otherwise the
 * return code is checked and the payload returned. The load and save methods convert the same
 * envelopes from and to XML streams. dump masks credentials while writing and then puts the
 * original values back.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.AbstractServiceClient;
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
import de.syrezo.rubens.links.endpoint.EndpointType;
import de.syrezo.rubens.links.endpoint.ServiceEndpoints;
import de.syrezo.rubens.links.endpoint.EndpointConfig;
import de.syrezo.common.strings.StringUtils;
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

/**
 * This class implements the Order Management Web Service Operations.
 * <p>
 * The methods send and receive data objects of JAXB classes. The respective object factory is {@link ObjectFactory}.
 *
 */
public final class OperationalOrderManagementClient extends AbstractServiceClient<OrderManagementPortType> {

	private static final Logger log = LoggerFactory.getLogger(OperationalOrderManagementClient.class);
	/**
	 * Service name passed with the classpath WSDL in getPort; both parts must match the service
	 * declared in that WSDL, or the service cannot be created.
	 */
	private static final QName SERVICE_NAME = new QName("OrderManagement_OrderManagement_5.0", "OrderManagement_OrderManagement_5.0");
	/**
	 * Resolved through the class loader in getPort, so the file must be on the classpath; if it is
	 * absent, getResource yields null as the WSDL location.
	 */
	private static final String WSDL_URL = "OrderManagement.5.0.wsdl";
	/**
	 * Copied into the test flag of every request built here, except the process-operations
	 * request, which only gets a message header.
	 */
	private static final boolean TESTCASE = false;
	/**
	 * Created on the first getPort call and reused by every later call on this instance.
	 */
	private OrderManagementPortType port;

	/**
	 * Creates the envelope elements that wrap each request type before sending or marshalling.
	 */
	private final ObjectFactory objectFactory = new ObjectFactory();

	/**
	 * Sends a cancel request built with a null login and returns the unwrapped reply payload, or
	 * null when the reply has no payload or handleException returns without throwing.
	 */
	@Override
	public CancelOrderResponseType cancelOrder(final CancelOrderRequestType request) throws AmBaseException {

		final CancelOrderRequest cancelOrderRequest = createCancelOrderRequest(request, null);
		// Runs after the create step, because only then does the request carry the message header
		// whose msgID names the debug file.
		writeDebugFile(1, request.getOrderHeader().getOrderID(), request.getMsgHeader().getMsgID(), "cancelOrderRequest", cancelOrderRequest);

		final CancelOrderResponse response = getPort().cancelOrder(cancelOrderRequest);
		// The response debug file reads the order ID and msgID from the payload, so it is only
		// written when a payload came back.
		if (response.getCancelOrderResponse() != null) {
			writeDebugFile(1, response.getCancelOrderResponse().getOrderHeader().getOrderID(), response.getCancelOrderResponse().getMsgHeader().getMsgID(), "cancelOrderResponse", response);
		}
		// A reported exception takes precedence: when one is present, the payload is never checked
		// or returned, even if it exists.
		if (response.getException() != null) {
			handleException(response.getException());
		} else if (response.getCancelOrderResponse() != null) {
			checkReturnCode(response.getCancelOrderResponse().getReturn());
			return response.getCancelOrderResponse();
		}
		// Reached when the reply has neither an exception nor a payload, or when handleException
		// returns normally.
		return null;
	}

	/**
	 * Mutates the caller's request rather than a copy: its message header is replaced, and the
	 * code-table version, version and test flag are overwritten before wrapping.
	 */
	private CancelOrderRequest createCancelOrderRequest(final CancelOrderRequestType request, final String login) throws ClientException {
		request.setMsgHeader(createMsgHeaderRequestType(login));
		request.setCodeTableVersion("1.0");
		request.setVersion("1.0");
		request.setTestcase(TESTCASE);
		final CancelOrderRequest cancelOrderRequest = objectFactory.createCancelOrderRequest();
		cancelOrderRequest.setCancelOrderRequest(request);
		return cancelOrderRequest;
	}

	/**
	 * Same send, check and unwrap sequence as cancelOrder, but the request's customer order IDs
	 * and header state are adjusted first.
	 */
	@Override
	public CreateChangeOrderResponseType changeOrder(final ChangeOrderRequestType request) throws AmBaseException {

		// Both adjustments run before the request is wrapped, so the sent message and the debug
		// file reflect them; saveChangeOrder applies the same two steps in the same order.
		modifyCustOrderIDsInChangeOrder(request);
		changeOrderStateForUpload(request.getOrderHeader().getState());
		final ChangeOrderRequest changeOrderRequest = createChangeOrderRequest(request, null);

		writeDebugFile(1, request.getOrderHeader().getOrderID(), request.getMsgHeader().getMsgID(), "changeOrderRequest", changeOrderRequest);

		final ChangeOrderResponse response = getPort().changeOrder(changeOrderRequest);
		if (response.getChangeOrderResponse() != null) {
			writeDebugFile(1, response.getChangeOrderResponse().getOrderHeader().getOrderID(), response.getChangeOrderResponse().getMsgHeader().getMsgID(), "changeOrderResponse", response);
		}
		if (response.getException() != null) {
			handleException(response.getException());
		} else if (response.getChangeOrderResponse() != null) {
			checkReturnCode(response.getChangeOrderResponse().getReturn());
			return response.getChangeOrderResponse();

		}
		return null;
	}

	private ChangeOrderRequest createChangeOrderRequest(final ChangeOrderRequestType request, final String login) throws ClientException {
		request.setMsgHeader(createMsgHeaderRequestType(login));
		request.setCodeTableVersion("1.0");
		request.setVersion("1.0");
		request.setTestcase(TESTCASE);
		final ChangeOrderRequest changeOrderRequest = objectFactory.createChangeOrderRequest();
		changeOrderRequest.setChangeOrderRequest(request);
		return changeOrderRequest;
	}

	/**
	 * Sends a create request. A new order has no order ID yet, so the request debug file is keyed
	 * by customer ID and system ID instead.
	 */
	@Override
	public CreateChangeOrderResponseType createOrder(final CreateOrderRequestType request) throws AmBaseException {

		final CreateOrderRequest createOrderRequest = createCreateOrderRequest(request, null);

		// Uses only the first customer-order entry; for custID "C1" and systemID "S2" the key is
		// "C1-S2". An empty list throws IndexOutOfBoundsException here, after the request was
		// built but before anything is sent.
		writeDebugFile(1, request.getOrderHeader().getCustOrderID().get(0).getCustID() + "-" + request.getOrderHeader().getCustOrderID().get(0).getSystemID(), request.getMsgHeader().getMsgID(), "createOrderRequest", createOrderRequest);

		final CreateOrderResponse response = getPort().createOrder(createOrderRequest);
		if (response.getCreateOrderResponse() != null) {
			writeDebugFile(1, response.getCreateOrderResponse().getOrderHeader().getOrderID(), response.getCreateOrderResponse().getMsgHeader().getMsgID(), "createOrderResponse", response);
		}
		if (response.getException() != null) {
			handleException(response.getException());
		} else if (response.getCreateOrderResponse() != null) {
			checkReturnCode(response.getCreateOrderResponse().getReturn());
			return response.getCreateOrderResponse();
		}
		return null;
	}

	private CreateOrderRequest createCreateOrderRequest(final CreateOrderRequestType request, final String login) throws ClientException {
		request.setMsgHeader(createMsgHeaderRequestType(login));
		request.setCodeTableVersion("1.0");
		request.setVersion("1.0");
		request.setTestcase(TESTCASE);
		final CreateOrderRequest createOrderRequest = objectFactory.createCreateOrderRequest();
		createOrderRequest.setCreateOrderRequest(request);
		return createOrderRequest;
	}

	/**
	 * Sends a get request whose header may identify the order either by order ID or by customer
	 * order ID; getOrderId picks the debug-file key accordingly.
	 */
	@Override
	public GetOrderResponseType getOrder(final GetOrderRequestType request) throws AmBaseException {

		final GetOrderRequest getOrderRequest = createGetOrderRequest(request, null);

		writeDebugFile(1, getOrderId(request.getOrderHeader()), request.getMsgHeader().getMsgID(), "getOrderRequest", getOrderRequest);

		final GetOrderResponse response = getPort().getOrder(getOrderRequest);
		if (response.getGetOrderResponse() != null) {
			writeDebugFile(1, response.getGetOrderResponse().getOrderHeader().getOrderID(), response.getGetOrderResponse().getMsgHeader().getMsgID(), "getOrderResponse", response);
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
	 * An empty order ID falls back to the customer pair: with no order ID, custID "C1" and
	 * systemID "S2" give "C1-S2"; with order ID "O7" the result is "O7".
	 */
	private String getOrderId(final OrderHeaderRequestGetType orderHeader) {
		return (StringUtils.isEmpty(orderHeader.getOrderID())) ? orderHeader.getCustOrderID().getCustID() + "-" + orderHeader.getCustOrderID().getSystemID() : orderHeader.getOrderID();
	}

	private GetOrderRequest createGetOrderRequest(final GetOrderRequestType request, final String login) throws ClientException {
		request.setMsgHeader(createMsgHeaderRequestType(login));
		request.setCodeTableVersion("1.0");
		request.setVersion("1.0");
		request.setTestcase(TESTCASE);
		final GetOrderRequest getOrderRequest = objectFactory.createGetOrderRequest();
		getOrderRequest.setGetOrderRequest(request);
		return getOrderRequest;
	}

	/**
	 * Batch operation. Because it covers several orders, both debug files use the fixed key
	 * "multiple" instead of an order ID.
	 */
	@Override
	public ProcessOrderManagementOperationsResponseType processOrderManagementOperations(final ProcessOrderManagementOperationsRequestType request) throws AmBaseException {

		final ProcessOrderManagementOperationsRequest processOrderManagementOperationsRequest = createProcessOrderManagementOperationsRequest(request, null);
		// The msgID is read from the wrapped request, which is the same object as the caller's
		// request after the create step.
		writeDebugFile(1, "multiple", processOrderManagementOperationsRequest.getProcessOrderManagementOperationsRequest().getMsgHeader().getMsgID(), "processOrderManagementOperationsRequest", processOrderManagementOperationsRequest);

		final ProcessOrderManagementOperationsResponse response = getPort().processOrderManagementOperations(processOrderManagementOperationsRequest);
		if (response.getProcessOrderManagementOperationsResponse() != null) {
			writeDebugFile(1, "multiple", response.getProcessOrderManagementOperationsResponse().getMsgHeader().getMsgID(), "processOrderManagementOperationsResponse", response);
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
	 * Unlike the other create methods, this one only replaces the message header; the version
	 * fields and test flag stay as the caller set them.
	 */
	private ProcessOrderManagementOperationsRequest createProcessOrderManagementOperationsRequest(final ProcessOrderManagementOperationsRequestType request, final String login) throws ClientException {
		request.setMsgHeader(createMsgHeaderRequestType(login));

		final ProcessOrderManagementOperationsRequest processOrderManagementOperationsRequest = objectFactory.createProcessOrderManagementOperationsRequest();
		processOrderManagementOperationsRequest.setProcessOrderManagementOperationsRequest(request);
		return processOrderManagementOperationsRequest;
	}

	/**
	 * Search operation; the reply can cover several orders, so both debug files use the key
	 * "multiple".
	 */
	@Override
	public SeekOrderResponseType seekOrder(final SeekOrderRequestType request) throws AmBaseException {

		final SeekOrderRequest seekOrderRequest = createSeekOrderRequest(request);
		writeDebugFile(1, "multiple", request.getMsgHeader().getMsgID(), "seekOrderRequest", seekOrderRequest);

		final SeekOrderResponse response = getPort().seekOrder(seekOrderRequest);
		if (response.getSeekOrderResponse() != null) {
			writeDebugFile(1, "multiple", response.getSeekOrderResponse().getMsgHeader().getMsgID(), "seekOrderResponse", response);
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
	 * Takes no login parameter and always builds the header with null, so saving this request type
	 * to a stream is not offered here.
	 */
	private SeekOrderRequest createSeekOrderRequest(final SeekOrderRequestType request) throws ClientException {
		request.setMsgHeader(createMsgHeaderRequestType(null));
		request.setCodeTableVersion("1.0");
		request.setVersion("1.0");
		request.setTestcase(TESTCASE);

		final SeekOrderRequest seekOrderRequest = objectFactory.createSeekOrderRequest();
		seekOrderRequest.setSeekOrderRequest(request);
		return seekOrderRequest;
	}

	@Override
	public SeekOrderMessageResponseType seekOrderMessage(final SeekOrderMessageRequestType request) throws AmBaseException {

		final SeekOrderMessageRequest seekOrderMessageRequest = createSeekOrderMessageRequest(request);
		writeDebugFile(1, "multiple", request.getMsgHeader().getMsgID(), "seekOrderMessageRequest", seekOrderMessageRequest);

		final SeekOrderMessageResponse response = getPort().seekOrderMessage(seekOrderMessageRequest);
		if (response.getSeekOrderMessageResponse() != null) {
			writeDebugFile(1, "multiple", response.getSeekOrderMessageResponse().getMsgHeader().getMsgID(), "seekOrderMessageResponse", response);
		}
		if (response.getException() != null) {
			handleException(response.getException());
		} else if (response.getSeekOrderMessageResponse() != null) {
			checkReturnCode(response.getSeekOrderMessageResponse().getReturn());
			return response.getSeekOrderMessageResponse();
		}
		return null;
	}

	private SeekOrderMessageRequest createSeekOrderMessageRequest(final SeekOrderMessageRequestType request) throws ClientException {
		request.setMsgHeader(createMsgHeaderRequestType(null));
		request.setCodeTableVersion("1.0");
		request.setVersion("1.0");
		request.setTestcase(TESTCASE);

		final SeekOrderMessageRequest seekOrderMessageRequest = objectFactory.createSeekOrderMessageRequest();
		seekOrderMessageRequest.setSeekOrderMessageRequest(request);
		return seekOrderMessageRequest;
	}

	/**
	 * Parses a change-order envelope from the stream. A JAXBException is logged and turned into a
	 * null result, so callers must check for null instead of catching.
	 */
	@Override
	public ChangeOrderRequestType loadChangeOrder(final InputStream stream) throws AmBaseException {
		try {
			// Returns the inner request, so the caller gets the same type that changeOrder accepts
			// and can send it back directly.
			return XmlBinder.readStream(ChangeOrderRequest.class, stream).getChangeOrderRequest();
		} catch (final JAXBException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	@Override
	public CreateOrderRequestType loadCreateOrder(final InputStream stream) throws AmBaseException {
		try {
			return XmlBinder.readStream(CreateOrderRequest.class, stream).getCreateOrderRequest();
		} catch (final JAXBException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Unlike the other loaders, this one reads a get-order response envelope, not a request.
	 */
	@Override
	public GetOrderResponseType loadGetOrder(final InputStream stream) throws AmBaseException {
		try {
			return XmlBinder.readStream(GetOrderResponse.class, stream).getGetOrderResponse();
		} catch (final JAXBException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	@Override
	public ProcessOrderManagementOperationsRequestType loadProcessOrderManagementOperations(final InputStream stream) throws AmBaseException {
		try {
			return XmlBinder.readStream(ProcessOrderManagementOperationsRequest.class, stream).getProcessOrderManagementOperationsRequest();
		} catch (final JAXBException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Writes the cancel envelope as XML instead of sending it. The password argument is handed to
	 * the create step in the login position, and the resulting header is then passed to clearLogin
	 * before marshalling.
	 */
	@Override
	public void saveCancelOrder(final CancelOrderRequestType request, final String password, final OutputStream out) throws AmBaseException {
		final CancelOrderRequest cancelOrderRequest = createCancelOrderRequest(request, password);
		clearLogin(cancelOrderRequest.cancelOrderRequest.getMsgHeader());
		try {
			// JAXB.marshal reports failures as the unchecked DataBindingException, which is
			// wrapped here so callers see the declared ClientException.
			JAXB.marshal(cancelOrderRequest, out);
		} catch (final DataBindingException e) {
			throw new ClientException(e);
		}
	}

	@Override
	public void saveChangeOrder(final ChangeOrderRequestType request, final String password, final OutputStream out) throws AmBaseException {
		// Applies the same ID and state adjustments as changeOrder before wrapping, so a saved
		// file matches what would be sent.
		modifyCustOrderIDsInChangeOrder(request);
		changeOrderStateForUpload(request.getOrderHeader().getState());
		final ChangeOrderRequest changeOrderRequest = createChangeOrderRequest(request, password);
		clearLogin(changeOrderRequest.changeOrderRequest.getMsgHeader());
		try {
			JAXB.marshal(changeOrderRequest, out);
		} catch (final DataBindingException e) {
			throw new ClientException(e);
		}
	}

	@Override
	public void saveCreateOrder(final CreateOrderRequestType request, final String password, final OutputStream out) throws AmBaseException {
		final CreateOrderRequest createOrderRequest = createCreateOrderRequest(request, password);
		clearLogin(createOrderRequest.createOrderRequest.getMsgHeader());
		try {
			JAXB.marshal(createOrderRequest, out);
		} catch (final DataBindingException e) {
			throw new ClientException(e);
		}
	}

	@Override
	public void saveGetOrder(final GetOrderRequestType request, final String password, final OutputStream out) throws AmBaseException {
		final GetOrderRequest getOrderRequest = createGetOrderRequest(request, password);
		clearLogin(getOrderRequest.getOrderRequest.getMsgHeader());
		try {
			JAXB.marshal(getOrderRequest, out);
		} catch (final DataBindingException e) {
			throw new ClientException(e);
		}
	}

	@Override
	public void saveProcessOrderManagementOperations(final ProcessOrderManagementOperationsRequestType request, final String password, final OutputStream out) throws AmBaseException {
		final ProcessOrderManagementOperationsRequest processOrderManagementOperationsRequest = createProcessOrderManagementOperationsRequest(request, password);
		clearLogin(processOrderManagementOperationsRequest.processOrderManagementOperationsRequest.getMsgHeader());
		try {
			JAXB.marshal(processOrderManagementOperationsRequest, out);
		} catch (final DataBindingException e) {
			throw new ClientException(e);
		}
	}

	/**
	 * Writes a request through the superclass dump with credentials and, for create and change
	 * orders, payment account data masked. Each branch keeps the value returned by the mask call
	 * and sets it back after dumping, so the request ends with that header again and can still be
	 * sent.
	 */
	@Override
	public void dump(final Object request, final OutputStream out) throws ClientException {
		if (request instanceof GetOrderRequest) {
			final GetOrderRequestType getOrderRequest = ((GetOrderRequest) request).getGetOrderRequest();
			// maskPassword runs before super.dump so the dump sees its effect; the returned header
			// is kept in dumpValue to be set back afterwards.
			final MsgHeaderRequestType dumpValue = maskPassword(getOrderRequest.getMsgHeader());
			super.dump(request, out);
			getOrderRequest.setMsgHeader(dumpValue);
		} else if (request instanceof CancelOrderRequest) {
			final CancelOrderRequestType cancelOrderRequest = ((CancelOrderRequest) request).getCancelOrderRequest();
			final MsgHeaderRequestType dumpValue = maskPassword(cancelOrderRequest.getMsgHeader());
			super.dump(request, out);
			cancelOrderRequest.setMsgHeader(dumpValue);
		} else if (request instanceof ChangeOrderRequest) {
			final ChangeOrderRequestType changeOrderRequest = ((ChangeOrderRequest) request).getChangeOrderRequest();
			final MsgHeaderRequestType dumpValue = maskPassword(changeOrderRequest.getMsgHeader());

			// Only masked when parties, payer and payment means are all present; otherwise the
			// financial account is left as is and nothing is restored.
			FinancialAccountType financialAccount = null;
			if ((changeOrderRequest.getParties() != null) && (changeOrderRequest.getParties().getPayer() != null)
					&& (changeOrderRequest.getParties().getPayer().getPaymentMeans() != null)) {
				financialAccount = maskFinancialAccount(changeOrderRequest.getParties().getPayer().getPaymentMeans().getFinancialAccount());
			}
			super.dump(request, out);
			changeOrderRequest.setMsgHeader(dumpValue);
			// Null means the mask step was skipped or returned nothing, so the payment means are
			// left untouched.
			if (financialAccount != null) {
				changeOrderRequest.getParties().getPayer().getPaymentMeans().setFinancialAccount(financialAccount);
			}
		} else if (request instanceof CreateOrderRequest) {
			final CreateOrderRequestType createOrderRequest = ((CreateOrderRequest) request).getCreateOrderRequest();
			final MsgHeaderRequestType dumpValue = maskPassword(createOrderRequest.getMsgHeader());

			FinancialAccountType financialAccount = null;
			if ((createOrderRequest.getParties() != null) && (createOrderRequest.getParties().getPayer() != null)
					&& (createOrderRequest.getParties().getPayer().getPaymentMeans() != null)) {
				financialAccount = maskFinancialAccount(createOrderRequest.getParties().getPayer().getPaymentMeans().getFinancialAccount());
			}
			super.dump(request, out);
			createOrderRequest.setMsgHeader(dumpValue);
			if (financialAccount != null) {
				createOrderRequest.getParties().getPayer().getPaymentMeans().setFinancialAccount(financialAccount);
			}
		} else if (request instanceof SeekOrderRequest) {
			final SeekOrderRequestType seekOrderRequest = ((SeekOrderRequest) request).getSeekOrderRequest();
			final MsgHeaderRequestType dumpValue = maskPassword(seekOrderRequest.getMsgHeader());
			super.dump(request, out);
			seekOrderRequest.setMsgHeader(dumpValue);
		} else if (request instanceof SeekOrderMessageRequest) {
			final SeekOrderMessageRequestType seekOrderMessageRequest = ((SeekOrderMessageRequest) request).getSeekOrderMessageRequest();
			final MsgHeaderRequestType dumpValue = maskPassword(seekOrderMessageRequest.getMsgHeader());
			super.dump(request, out);
			seekOrderMessageRequest.setMsgHeader(dumpValue);
		} else if (request instanceof ProcessOrderManagementOperationsRequest) {
			final ProcessOrderManagementOperationsRequestType processOrderManagementOperationsRequest = ((ProcessOrderManagementOperationsRequest) request).getProcessOrderManagementOperationsRequest();
			final MsgHeaderRequestType dumpValue = maskPassword(processOrderManagementOperationsRequest.getMsgHeader());
			super.dump(request, out);
			processOrderManagementOperationsRequest.setMsgHeader(dumpValue);
		} else {
			// Types not listed above, such as responses, are dumped unchanged.
			super.dump(request, out);
		}
	}

	/**
	 * Builds the port on first use from the classpath WSDL and caches it in the port field.
	 */
	@Override
	public OrderManagementPortType getPort() {
		if (port == null) {
			final URL WSDL_LOCATION = this.getClass().getClassLoader().getResource(WSDL_URL);
			final OrderManagementOrderManagement50 orderManagementService = new OrderManagementOrderManagement50(WSDL_LOCATION, SERVICE_NAME);
			port = orderManagementService.getOrderManagementPort();
			// port is already assigned at this point, so the nested getPort call returns it rather
			// than building another; the binding provider is set once, on creation.
			setBindingProvider((BindingProvider) getPort());
		}
		return port;
	}

	/**
	 * Always returns the production endpoint from the shared endpoint registry.
	 */
	@Override
	protected EndpointConfig getWebserviceSettings() {
		return ServiceEndpoints.INSTANCE.getEndpoint(EndpointType.AM_PROD);
	}
}
