package de.syrezo.stubs.am;

import de.syrezo.am.common.CancelOrderRequestType;
import de.syrezo.am.common.CancelOrderResponseType;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateChangeCancelOrderResponseBulkType;
import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.ErrorMessageType;
import de.syrezo.am.common.GetOrderRequestType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.MsgHeaderRequestType;
import de.syrezo.am.common.MsgHeaderResponseType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OrderHeaderResponseCancelType;
import de.syrezo.am.common.OrderHeaderResponseCreateChangeType;
import de.syrezo.am.common.OrderHeaderResponseGetType;
import de.syrezo.am.common.OrderHeaderResponseSeekType;
import de.syrezo.am.common.OrderHeaderTreeGetType;
import de.syrezo.am.common.OrderTreeGetType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ProcessOrderManagementOperationsResponseType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.am.common.SearchResultType;
import de.syrezo.am.common.SeekOrderMessageRequestType;
import de.syrezo.am.common.SeekOrderMessageResponseType;
import de.syrezo.am.common.SeekOrderRequestType;
import de.syrezo.am.common.SeekOrderResponseType;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the order-management web service, which cannot be reached from here. It keeps the
 * orders it is sent in memory, as the XML elements of the request (order header, parties,
 * induction, shipment items, packaging), and answers get, seek, change and cancel from them. It
 * refuses what the real service refuses and the client handles: a wrong login, an unknown order
 * number, a missing required field and a change to a cancelled order; the answer then carries
 * return code ERROR and one error message per fault.
 */
public class OrderBook {

	static final String IN_PLANNING = "PLA";
	static final String CANCELLED = "CAN";

	private final ObjectFactory factory = new ObjectFactory();
	private final JAXBContext context;
	private final DatatypeFactory datatypes;
	private final Document document;
	private final Map<String, Element> orders = new LinkedHashMap<>();
	private final String user;
	private final String password;
	private long lastOrderId;

	/**
	 * @param user the user name the service accepts
	 * @param password its password
	 * @param firstOrderId the number the first order gets
	 */
	public OrderBook(String user, String password, long firstOrderId) {
		this.user = user;
		this.password = password;
		this.lastOrderId = firstOrderId - 1;
		try {
			context = JAXBContext.newInstance(ObjectFactory.class);
			datatypes = DatatypeFactory.newInstance();
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (JAXBException | DatatypeConfigurationException | ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized CreateChangeOrderResponseType createOrder(CreateOrderRequestType request) {
		CreateChangeOrderResponseType response = factory.createCreateChangeOrderResponseType();
		List<String> faults = checkLogin(request.getMsgHeader());
		if (faults.isEmpty()) {
			faults = checkCreate(request);
		}
		if (faults.isEmpty()) {
			Element order = toElement(request, "Order");
			removeChildren(order, "MsgHeader");
			String orderId = String.format("%014d", ++lastOrderId); // order numbers have 14 digits
			Element header = child(order, "OrderHeader");
			setText(header, "OrderID", orderId);
			setText(header, "ProductionState", IN_PLANNING);
			setText(header, "CreationDate", now().toXMLFormat());
			setText(header, "ChangedAt", now().toXMLFormat());
			orders.put(orderId, order);
			log("angelegt", order);
			response.setOrderHeader(fromElement(header, OrderHeaderResponseCreateChangeType.class));
		} else {
			response.setOrderHeader(factory.createOrderHeaderResponseCreateChangeType());
		}
		response.setReturn(toReturn(faults));
		response.setMsgHeader(toMsgHeader(request.getMsgHeader()));
		response.setVersion(request.getVersion());
		response.setCodeTableVersion(request.getCodeTableVersion());
		response.setTestcase(request.isTestcase());
		return response;
	}

	public synchronized CreateChangeOrderResponseType changeOrder(ChangeOrderRequestType request) {
		CreateChangeOrderResponseType response = factory.createCreateChangeOrderResponseType();
		List<String> faults = checkLogin(request.getMsgHeader());
		Element order = null;
		if (faults.isEmpty()) {
			order = find(request.getOrderHeader().getOrderID(), first(request.getOrderHeader().getCustOrderID()), faults);
		}
		if (order != null && CANCELLED.equals(text(child(order, "OrderHeader"), "ProductionState"))) {
			faults.add("Der Auftrag " + request.getOrderHeader().getOrderID() + " ist storniert und kann nicht geändert werden.");
		}
		if (faults.isEmpty()) {
			merge(order, toElement(request, "Change"));
			log("geändert", order);
			Element header = child(order, "OrderHeader");
			setText(header, "ChangedAt", now().toXMLFormat());
			response.setOrderHeader(fromElement(header, OrderHeaderResponseCreateChangeType.class));
		} else {
			response.setOrderHeader(factory.createOrderHeaderResponseCreateChangeType());
		}
		response.setReturn(toReturn(faults));
		response.setMsgHeader(toMsgHeader(request.getMsgHeader()));
		response.setVersion(request.getVersion());
		response.setCodeTableVersion(request.getCodeTableVersion());
		response.setTestcase(request.isTestcase());
		return response;
	}

	public synchronized CancelOrderResponseType cancelOrder(CancelOrderRequestType request) {
		CancelOrderResponseType response = factory.createCancelOrderResponseType();
		List<String> faults = checkLogin(request.getMsgHeader());
		Element order = null;
		if (faults.isEmpty()) {
			order = find(request.getOrderHeader().getOrderID(), request.getOrderHeader().getCustOrderID(), faults);
		}
		if (order != null && CANCELLED.equals(text(child(order, "OrderHeader"), "ProductionState"))) {
			faults.add("Der Auftrag " + request.getOrderHeader().getOrderID() + " ist bereits storniert.");
		}
		if (faults.isEmpty()) {
			Element header = child(order, "OrderHeader");
			setText(header, "ProductionState", CANCELLED);
			setText(header, "ChangedAt", now().toXMLFormat());
			log("storniert", order);
			response.setOrderHeader(fromElement(header, OrderHeaderResponseCancelType.class));
		} else {
			response.setOrderHeader(factory.createOrderHeaderResponseCancelType());
		}
		response.setReturn(toReturn(faults));
		response.setMsgHeader(toMsgHeader(request.getMsgHeader()));
		response.setVersion(request.getVersion());
		response.setCodeTableVersion(request.getCodeTableVersion());
		response.setTestcase(request.isTestcase());
		return response;
	}

	public synchronized GetOrderResponseType getOrder(GetOrderRequestType request) {
		List<String> faults = checkLogin(request.getMsgHeader());
		Element order = null;
		if (faults.isEmpty()) {
			order = find(request.getOrderHeader().getOrderID(), request.getOrderHeader().getCustOrderID(), faults);
		}
		GetOrderResponseType response;
		if (faults.isEmpty()) {
			response = fromElement(order, GetOrderResponseType.class);
			// an order of a group (a head with the part orders that name it) comes with the
			// group's tree, from its head down
			Element root = order;
			for (Element parent = parentOf(root); parent != null && parent != order; parent = parentOf(parent)) {
				root = parent;
			}
			if (root != order || !partsOf(root).isEmpty()) {
				response.setOrderTree(toTree(root));
			}
		} else {
			response = factory.createGetOrderResponseType();
			response.setOrderHeader(factory.createOrderHeaderResponseGetType());
		}
		response.setReturn(toReturn(faults));
		if (faults.isEmpty()) {
			noteCancelled(order, response.getReturn());
		}
		response.setMsgHeader(toMsgHeader(request.getMsgHeader()));
		response.setVersion(request.getVersion());
		response.setCodeTableVersion(request.getCodeTableVersion());
		response.setTestcase(request.isTestcase());
		return response;
	}

	/**
	 * As the service does, a cancelled order, or a head whose part orders are all cancelled, comes
	 * with a note that says so (category INFO, the answer stays OK); the client shows it when it
	 * opens a project of such an order.
	 */
	private void noteCancelled(Element order, ReturnType result) {
		String orderId = text(child(order, "OrderHeader"), "OrderID");
		boolean partsCancelled = !partsOf(order).isEmpty();
		for (Element part : partsOf(order)) {
			partsCancelled &= CANCELLED.equals(text(child(part, "OrderHeader"), "ProductionState"));
		}
		String note = null;
		if (CANCELLED.equals(text(child(order, "OrderHeader"), "ProductionState"))) {
			note = "Der Auftrag " + orderId + " ist storniert.";
		} else if (partsCancelled) {
			note = "Alle Teileinlieferungen des Auftrags " + orderId + " sind storniert.";
		}
		if (note != null) {
			ErrorMessageType message = factory.createErrorMessageType();
			message.setErrCat("INFO");
			message.setErrCode("I1");
			message.setErrDesc(note);
			message.setErrDateTime(now());
			result.getErrMsg().add(message);
		}
	}

	/**
	 * Finds the orders whose number or customer order ID is among those asked for; a request
	 * without either finds every order of the given order type (or all).
	 */
	public synchronized SeekOrderResponseType seekOrder(SeekOrderRequestType request) {
		SeekOrderResponseType response = factory.createSeekOrderResponseType();
		List<String> faults = checkLogin(request.getMsgHeader());
		if (faults.isEmpty()) {
			for (Element order : orders.values()) {
				if (request.getOrderHeader() == null || matches(order, request)) {
					SearchResultType result = factory.createSearchResultType();
					result.setOrderHeader(fromElement(child(order, "OrderHeader"), OrderHeaderResponseSeekType.class));
					response.getSearchResult().add(result);
				}
			}
		}
		response.setReturn(toReturn(faults));
		response.setMsgHeader(toMsgHeader(request.getMsgHeader()));
		response.setVersion(request.getVersion());
		response.setCodeTableVersion(request.getCodeTableVersion());
		response.setTestcase(request.isTestcase());
		return response;
	}

	/**
	 * The stand-in sends no messages about orders, so a search finds none.
	 */
	public synchronized SeekOrderMessageResponseType seekOrderMessage(SeekOrderMessageRequestType request) {
		SeekOrderMessageResponseType response = factory.createSeekOrderMessageResponseType();
		response.setReturn(toReturn(checkLogin(request.getMsgHeader())));
		response.setMsgHeader(toMsgHeader(request.getMsgHeader()));
		response.setVersion(request.getVersion());
		response.setCodeTableVersion(request.getCodeTableVersion());
		response.setTestcase(request.isTestcase());
		return response;
	}

	/**
	 * Runs each create, change or cancel operation of the list as the single operations do, under
	 * the login of the list's header.
	 */
	public synchronized ProcessOrderManagementOperationsResponseType processOrderManagementOperations(ProcessOrderManagementOperationsRequestType request) {
		ProcessOrderManagementOperationsResponseType response = factory.createProcessOrderManagementOperationsResponseType();
		List<String> faults = checkLogin(request.getMsgHeader());
		if (faults.isEmpty() && request.getOperationList() != null) {
			response.setOperationList(factory.createProcessOrderManagementOperationsResponseTypeOperationList());
			for (ProcessOrderManagementOperationsRequestType.OperationList.Operation operation : request.getOperationList().getOperation()) {
				ProcessOrderManagementOperationsResponseType.OperationList.Operation result = factory.createProcessOrderManagementOperationsResponseTypeOperationListOperation();
				result.setConsecutiveNumber(operation.getConsecutiveNumber());
				if (operation.getCreateOrderRequest() != null) {
					CreateOrderRequestType single = convert(operation.getCreateOrderRequest(), CreateOrderRequestType.class);
					single.setMsgHeader(request.getMsgHeader());
					result.setCreateOrderResponse(convert(createOrder(single), CreateChangeCancelOrderResponseBulkType.class));
				} else if (operation.getChangeOrderRequest() != null) {
					ChangeOrderRequestType single = convert(operation.getChangeOrderRequest(), ChangeOrderRequestType.class);
					single.setMsgHeader(request.getMsgHeader());
					result.setChangeOrderResponse(convert(changeOrder(single), CreateChangeCancelOrderResponseBulkType.class));
				} else if (operation.getCancelOrderRequest() != null) {
					CancelOrderRequestType single = convert(operation.getCancelOrderRequest(), CancelOrderRequestType.class);
					single.setMsgHeader(request.getMsgHeader());
					result.setCancelOrderResponse(convert(cancelOrder(single), CreateChangeCancelOrderResponseBulkType.class));
				}
				response.getOperationList().getOperation().add(result);
			}
		}
		response.setReturn(toReturn(faults));
		response.setMsgHeader(toMsgHeader(request.getMsgHeader()));
		return response;
	}

	/** The production state of a kept order, or null when there is no such order. */
	public synchronized String getProductionState(String orderId) {
		Element order = orders.get(orderId);
		return order == null ? null : text(child(order, "OrderHeader"), "ProductionState");
	}

	private List<String> checkLogin(MsgHeaderRequestType header) {
		List<String> faults = new ArrayList<>();
		if (header == null || !user.equals(header.getUser()) || !password.equals(header.getPassword())) {
			faults.add("Die Anmeldung ist fehlgeschlagen: Benutzername oder Passwort ist falsch.");
		}
		return faults;
	}

	private List<String> checkCreate(CreateOrderRequestType request) {
		List<String> faults = new ArrayList<>();
		if (request.getOrderHeader() == null || isEmpty(request.getOrderHeader().getOrderType())) {
			faults.add("Pflichtfeld OrderType fehlt.");
		}
		if (request.getOrderHeader() == null || request.getOrderHeader().getCustOrderID().isEmpty()) {
			faults.add("Pflichtfeld CustOrderID fehlt.");
		}
		if (request.getParties() == null || request.getParties().getPayer() == null) {
			faults.add("Pflichtfeld Payer fehlt.");
		}
		if (request.getShipmentItem().isEmpty()) {
			faults.add("Pflichtfeld ShipmentItem fehlt.");
		}
		return faults;
	}

	private Element find(String orderId, CustOrderIDType custOrderId, List<String> faults) {
		if (!isEmpty(orderId)) {
			Element order = orders.get(orderId);
			if (order == null) {
				faults.add("Der Auftrag " + orderId + " ist nicht bekannt.");
			}
			return order;
		}
		if (custOrderId != null) {
			for (Element order : orders.values()) {
				if (hasCustOrderId(order, custOrderId.getCustID(), custOrderId.getSystemID())) {
					return order;
				}
			}
			faults.add("Der Auftrag " + custOrderId.getCustID() + "-" + custOrderId.getSystemID() + " ist nicht bekannt.");
			return null;
		}
		faults.add("Pflichtfeld OrderID fehlt.");
		return null;
	}

	/** The order that the given one names as its head in its first RefOrder, or null. */
	private Element parentOf(Element order) {
		Element ref = child(child(order, "OrderHeader"), "RefOrder");
		if (ref == null) {
			return null;
		}
		Element custId = child(ref, "CustOrderID");
		return find(text(ref, "OrderID"), custId == null ? null : fromElement(custId, CustOrderIDType.class), new ArrayList<>());
	}

	/** The orders that name the given one as their head, in the order they were sent. */
	private List<Element> partsOf(Element head) {
		List<Element> parts = new ArrayList<>();
		for (Element candidate : orders.values()) {
			if (candidate != head && parentOf(candidate) == head) {
				parts.add(candidate);
			}
		}
		return parts;
	}

	private OrderTreeGetType toTree(Element order) {
		OrderTreeGetType tree = factory.createOrderTreeGetType();
		tree.setOrderHeader(fromElement(child(order, "OrderHeader"), OrderHeaderTreeGetType.class));
		for (Element part : partsOf(order)) {
			tree.getOrderTree().add(toTree(part));
		}
		return tree;
	}

	private boolean matches(Element order, SeekOrderRequestType request) {
		Element header = child(order, "OrderHeader");
		List<String> ids = request.getOrderHeader().getOrderID();
		List<CustOrderIDType> custIds = request.getOrderHeader().getCustOrderID();
		if (!ids.isEmpty() || !custIds.isEmpty()) {
			if (ids.contains(text(header, "OrderID"))) {
				return true;
			}
			for (CustOrderIDType custId : custIds) {
				if (hasCustOrderId(order, custId.getCustID(), custId.getSystemID())) {
					return true;
				}
			}
			return false;
		}
		String orderType = request.getOrderHeader().getOrderType();
		return isEmpty(orderType) || orderType.equals(text(header, "OrderType"));
	}

	private boolean hasCustOrderId(Element order, String custId, String systemId) {
		for (Node n = child(order, "OrderHeader").getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "CustOrderID".equals(n.getLocalName())) {
				Element e = (Element) n;
				if (String.valueOf(custId).equals(text(e, "CustID")) && (systemId == null || systemId.equals(text(e, "SystemID")))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Applies a change: each field given in the change's order header replaces the field of that
	 * name (customer order IDs as a whole), and parties, induction and packaging given replace
	 * the kept ones; shipment items given replace all kept shipment items.
	 */
	private void merge(Element order, Element change) {
		Element header = child(order, "OrderHeader");
		for (Element field : children(child(change, "OrderHeader"))) {
			if (!"OrderID".equals(field.getLocalName())) {
				removeChildren(header, field.getLocalName());
			}
		}
		for (Element field : children(child(change, "OrderHeader"))) {
			if (!"OrderID".equals(field.getLocalName())) {
				header.appendChild(field.cloneNode(true));
			}
		}
		for (Element part : children(change)) {
			String name = part.getLocalName();
			if (!"MsgHeader".equals(name) && !"OrderHeader".equals(name)) {
				removeChildren(order, name);
			}
		}
		for (Element part : children(change)) {
			String name = part.getLocalName();
			if (!"MsgHeader".equals(name) && !"OrderHeader".equals(name)) {
				order.appendChild(part.cloneNode(true));
			}
		}
	}

	private ReturnType toReturn(List<String> faults) {
		ReturnType result = factory.createReturnType();
		result.setReturnCode(faults.isEmpty() ? "OK" : "ERROR");
		int code = 1;
		for (String fault : faults) {
			ErrorMessageType message = factory.createErrorMessageType();
			message.setErrCat("ERROR");
			message.setErrCode("E" + code++);
			message.setErrDesc(fault);
			message.setErrDateTime(now());
			result.getErrMsg().add(message);
		}
		return result;
	}

	private MsgHeaderResponseType toMsgHeader(MsgHeaderRequestType request) {
		MsgHeaderResponseType header = factory.createMsgHeaderResponseType();
		header.setMsgID(request == null ? null : request.getMsgID());
		header.setCreationDateTime(now());
		header.setReceiver(request == null || request.getOrigin() == null ? null : request.getOrigin().getSystemName());
		return header;
	}

	private XMLGregorianCalendar now() {
		return datatypes.newXMLGregorianCalendar(new GregorianCalendar());
	}

	/** Copies one bound object into another type whose elements have the same names. */
	private <T> T convert(Object value, Class<T> type) {
		return fromElement(toElement(value, "Copy"), type);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Element toElement(Object value, String name) {
		try {
			Element holder = document.createElement("Holder");
			context.createMarshaller().marshal(new JAXBElement(new QName(name), value.getClass(), value), holder);
			Element element = (Element) holder.getFirstChild();
			holder.removeChild(element);
			return element;
		} catch (JAXBException e) {
			throw new IllegalStateException(e);
		}
	}

	private <T> T fromElement(Element element, Class<T> type) {
		try {
			return context.createUnmarshaller().unmarshal(element, type).getValue();
		} catch (JAXBException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static List<Element> children(Element parent) {
		List<Element> result = new ArrayList<>();
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					result.add((Element) n);
				}
			}
		}
		return result;
	}

	private static Element child(Element parent, String name) {
		for (Element e : children(parent)) {
			if (name.equals(e.getLocalName())) {
				return e;
			}
		}
		return null;
	}

	private static void removeChildren(Element parent, String name) {
		for (Element e : children(parent)) {
			if (name.equals(e.getLocalName())) {
				parent.removeChild(e);
			}
		}
	}

	/** One line in the stand-in's log: the order as it is now held, with its quantities. */
	private void log(String what, Element order) {
		Element header = child(order, "OrderHeader");
		Element parent = parentOf(order);
		StringBuilder line = new StringBuilder("Auftrag " + text(header, "OrderID") + " (" + text(header, "OrderType") + ") " + what);
		if (parent != null) {
			line.append(", Teil von ").append(text(child(parent, "OrderHeader"), "OrderID"));
		}
		for (Element item : children(order)) {
			for (Element shipment : "ShipmentItem".equals(item.getLocalName()) ? children(item) : new ArrayList<Element>()) {
				if ("Shipment".equals(shipment.getLocalName())) {
					line.append(", Sendungen ").append(text(shipment, "Qty"));
				}
			}
		}
		line.append(", Paletten ").append(text(child(order, "Packaging"), "Qty"));
		System.out.println(line);
	}

	private static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? null : e.getTextContent();
	}

	private static void setText(Element parent, String name, String value) {
		Element e = child(parent, name);
		if (e == null) {
			e = parent.getOwnerDocument().createElementNS(null, name);
			parent.appendChild(e);
		}
		e.setTextContent(value);
	}
}
