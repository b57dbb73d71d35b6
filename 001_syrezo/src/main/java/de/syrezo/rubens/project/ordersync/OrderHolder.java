package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.GetOrderRequestBuilder;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.am.client.OrderManagementClientFactory;
import de.syrezo.am.client.OrderMapper;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.ErrorMessageType;
import de.syrezo.am.common.GetOrderRequestType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OrderTreeGetType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.ChangeableOrder;
import de.syrezo.rubens.project.conversion.CreateOrderAdapter;
import de.syrezo.rubens.project.conversion.GetOrderInfo;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.cancel.OrderPart;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.validation.Severity;
import de.syrezo.rubens.validation.ValidationDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The order actions' and the sync handler's access to the order service: fetches an order with
 * its partial deliveries as one group, sends or exports the orders of a group, and reads orders
 * from files. It reads the exchange settings when created, so a new holder picks up changed
 * settings; the service client is made on first use.
 */
public final class OrderHolder implements OrderController {

	/** Warnings of the order service that are not shown. */
	private static final Set<String> IGNORED_ERROR_CODES = new HashSet<>(Arrays.asList("513067", "514168"));

	private final AmSettings settings;
	private final Account account;
	private OrderManagementClient client;

	private OrderHolder(AmSettings settings) {
		this.settings = settings;
		this.account = new Account();
	}

	public static OrderHolder getInstance() {
		return new OrderHolder(ServiceLocator.get(AmSettings.class));
	}

	@Override
	public AmSettings getConfig() {
		return settings;
	}

	public Account getAccount() {
		return account;
	}

	/**
	 * The exchange account of the settings.
	 */
	public class Account {

		public String getCustomerNumber() {
			return settings.getCustomerEkp();
		}

		/** Whether order management can be used here: its settings, the switch among them, are offered. */
		public boolean isDemo() {
			return settings.isAvailable();
		}

		/** Whether order management is switched on and a valid customer number identifies the sender of the orders. */
		public boolean isAuthenticated() {
			return settings.isAmEnabled() && StringChecks.isValid(getCustomerNumber());
		}

		/** Whether orders go to the service directly; otherwise they are exchanged as files. */
		public boolean isGrouped() {
			return settings.isWebserviceEnabled();
		}
	}

	public ShipmentGroup getGroup(OrderReference reference) throws AmBaseException {
		return loadShipmentGroup(reference);
	}

	@Override
	public ShipmentGroup loadShipmentGroup(OrderReference reference) throws AmBaseException {
		return load(reference, true);
	}

	/**
	 * The state of the order and its partial orders, without destinations and packages.
	 */
	@Override
	public ShipmentContainer loadOrderInfo(OrderReference reference) throws AmBaseException {
		return load(reference, false);
	}

	/**
	 * An order with partial deliveries comes as a tree: the head and every part are then fetched
	 * one by one, head first. The service's messages are shown before the group is returned.
	 */
	private ShipmentGroup load(OrderReference reference, boolean details) throws AmBaseException {
		GetOrderResponseType response = fetch(OrderPart.toIdentifier(reference), details);
		List<OrderComparable> items = new ArrayList<>();
		if (response.getOrderTree() != null) {
			List<OrderTreeGetType> nodes = new ArrayList<>();
			collectNodes(response.getOrderTree(), nodes);
			for (OrderTreeGetType node : nodes) {
				items.add(new GetOrderInfo(fetch(new OrderIdentifier(node.getOrderHeader().getOrderID()), details)));
			}
		} else {
			items.add(new GetOrderInfo(response));
		}
		MessageCollector collector = new MessageCollector();
		for (OrderComparable item : items) {
			ReturnType returnType = ((GetOrderInfo) item).getReturnType();
			if (returnType != null) {
				collectMessages(returnType, collector, item.getOrderReference());
			}
		}
		showMessages(collector.getMessages());
		return toGroup(items);
	}

	private GetOrderResponseType fetch(OrderIdentifier orderId, boolean details) throws AmBaseException {
		GetOrderRequestType request = new GetOrderRequestBuilder().buildGetOrderRequest(orderId);
		request.setIncludeDst(details);
		request.setIncludePackaging(details);
		return client().getOrder(request);
	}

	/** Pre-order walk: each order before its parts. */
	private static void collectNodes(OrderTreeGetType tree, List<OrderTreeGetType> nodes) {
		nodes.add(tree);
		for (OrderTreeGetType child : tree.getOrderTree()) {
			collectNodes(child, nodes);
		}
	}

	private static ShipmentGroup toGroup(List<OrderComparable> items) {
		if (items.size() == 1) {
			return new SingleShipmentGroup(items.get(0));
		}
		return new PackageGroup(items.get(0), new ArrayList<>(items.subList(1, items.size())));
	}

	/**
	 * Sends every order of the group that is to be sent, one after another; a failed order is
	 * noted and stops the sending, as a part order refers to its head. Null when nothing is to be sent.
	 */
	public ValidationResult validate(ShipmentGroup group) throws AmBaseException {
		List<ChangeableOrder> entries = group.getEntries(group);
		if (entries.isEmpty()) {
			return null;
		}
		MessageCollector collector = new MessageCollector();
		for (ChangeableOrder entry : entries) {
			try {
				ReturnType result = entry.submitOrder(client());
				if (result != null) {
					collectMessages(result, collector, entry.getOrderReference());
				}
			} catch (AmBaseException ex) {
				collector.addError(String.valueOf(entry.getOrderReference()), ex.getMessage());
				break;
			}
		}
		return new ValidationResult(collector.getMessages());
	}

	/**
	 * Shows the service's answer to the sent orders.
	 */
	public void applyResult(ValidationResult result) {
		showMessages(result);
	}

	/**
	 * Only errors and warnings are kept; warnings with an ignored code are dropped.
	 */
	private static void collectMessages(ReturnType returnValue, MessageCollector collector, OrderReference order) {
		for (ErrorMessageType message : returnValue.getErrMsg()) {
			if ("ERROR".equals(message.getErrCat())) {
				collector.addMessage(Severity.ERROR, String.valueOf(order), message.getErrDesc());
			} else if ("WARNING".equals(message.getErrCat()) && !IGNORED_ERROR_CODES.contains(message.getErrCode())) {
				collector.addMessage(Severity.WARNING, String.valueOf(order), message.getErrDesc());
			}
		}
	}

	private static void showMessages(MessageList messages) {
		if (messages.size() > 0) {
			ValidationDialog dialog = new ValidationDialog(AppContext.getCurrent().getFrame());
			dialog.setModal(true);
			dialog.setTitle("Meldungen des AM-Systems");
			dialog.setResults(messages);
			dialog.setVisible(true);
		}
	}

	/**
	 * Reads orders from files, each a fetched order or a create, change or bulk request. Several
	 * orders must be one head and the partial orders that name it.
	 */
	public ShipmentGroup loadFiles(List<File> files) throws AmBaseException {
		List<OrderComparable> items = new ArrayList<>();
		try {
			for (File file : files) {
				items.addAll(readOrderFile(file));
			}
		} catch (IOException e) {
			throw new ClientException("Fehler beim Lesen der Auftragsdaten.", e);
		}
		if (items.isEmpty()) {
			throw new ClientException("Die ausgewählten Dateien konnten nicht geladen werden.");
		}
		if (items.size() == 1) {
			return new SingleShipmentGroup(items.get(0));
		}
		OrderReference parentKey = null;
		OrderComparable head = null;
		for (OrderComparable item : items) {
			OrderReference parent = item.getParentOrderRef();
			if (parent == null) {
				if (head != null) {
					throw new ClientException("Die geladenen Daten enthalten mehrere unabhängige Aufträge."
							+ " Es wird jedoch nur das Laden eines Auftrags unterstützt.");
				}
				head = item;
			} else {
				if (parentKey != null && !parentKey.equals(parent)) {
					throw new ClientException("Die Aufträge verweisen auf unterschiedliche Teileinlieferungsgruppen.");
				}
				parentKey = parent;
			}
		}
		if (parentKey == null) {
			throw new ClientException("Die Aufträge verweisen auf unterschiedliche Teileinlieferungsgruppen.");
		} else if (head == null) {
			throw new ClientException("Es wurde keine Teileinlieferungsgruppe gefunden.");
		} else if (!parentKey.equals(head.getOrderReference())) {
			throw new ClientException("Die Auftragsnummer der Teileinlieferungsgruppe unterscheidet sich"
					+ " von der Auftragsnummer, auf die die Teileinlieferungen verweisen.");
		}
		items.remove(head);
		return new PackageGroup(head, items);
	}

	/**
	 * The formats are tried in turn: fetched order, create request, change request, bulk request.
	 */
	private List<OrderComparable> readOrderFile(File file) throws AmBaseException, IOException {
		try (InputStream in = new FileInputStream(file)) {
			GetOrderResponseType response = client().loadGetOrder(in);
			if (response != null) {
				return Collections.singletonList(new GetOrderInfo(response));
			}
		}
		try (InputStream in = new FileInputStream(file)) {
			CreateOrderRequestType request = client().loadCreateOrder(in);
			if (request != null) {
				return Collections.singletonList(new CreateOrderAdapter(request));
			}
		}
		try (InputStream in = new FileInputStream(file)) {
			ChangeOrderRequestType request = client().loadChangeOrder(in);
			if (request != null) {
				return Collections.singletonList(new ChangeOrder(request));
			}
		}
		try (InputStream in = new FileInputStream(file)) {
			ProcessOrderManagementOperationsRequestType bulk = client().loadProcessOrderManagementOperations(in);
			if (bulk != null) {
				ObjectFactory factory = new ObjectFactory();
				List<OrderComparable> result = new ArrayList<>();
				for (ProcessOrderManagementOperationsRequestType.OperationList.Operation operation : bulk.getOperationList().getOperation()) {
					// cancellations carry no order to edit
					if (operation.getChangeOrderRequest() != null) {
						ChangeOrderRequestType request = factory.createChangeOrderRequestType();
						OrderMapper.copyChangeBulkToChange(operation.getChangeOrderRequest(), request);
						result.add(new ChangeOrder(request));
					} else if (operation.getCreateOrderRequest() != null) {
						CreateOrderRequestType request = factory.createCreateOrderRequestType();
						OrderMapper.copyCreateBulkToCreate(operation.getCreateOrderRequest(), request);
						result.add(new CreateOrderAdapter(request));
					}
				}
				return result;
			}
		}
		throw new ClientException(MessageFormat.format("Aus der Datei \"{0}\" konnte kein Auftrag geladen werden.", file));
	}

	/**
	 * The file name of an exported order: "AM_", the customer number, date and time, and the part
	 * of the order number from its 13th character. The order number must be longer than 12.
	 */
	public String deriveFileName(String orderNumber) {
		return "AM_" + settings.getCustomerEkp() + new SimpleDateFormat("'_'yyyyMMdd'_'HHmmss'_'").format(new Date())
				+ orderNumber.substring(12) + ".xml";
	}

	/**
	 * Writes the orders to be sent instead of sending them: into a directory one file each (the
	 * further ones under new order numbers), into a file several as one bulk request. Each file
	 * gets a ".ok" trigger file once written.
	 */
	public void exportTo(ShipmentGroup group, String orderNumber, File target) throws AmBaseException {
		List<ChangeableOrder> entries = group.getEntries(group);
		if (entries.isEmpty()) {
			return;
		}
		if (target.isDirectory()) {
			String number = orderNumber;
			for (int index = 0; index < entries.size(); index++) {
				if (index > 0) {
					number = OrderUtils.createOrderNumber();
				}
				File file = new File(target, deriveFileName(number));
				writeOrder(entries.get(index), number, file);
			}
		} else if (entries.size() > 1) {
			ObjectFactory factory = new ObjectFactory();
			ProcessOrderManagementOperationsRequestType request = factory.createProcessOrderManagementOperationsRequestType();
			request.setOperationList(factory.createProcessOrderManagementOperationsRequestTypeOperationList());
			BigDecimal consecutiveNumber = BigDecimal.ONE;
			for (ChangeableOrder entry : entries) {
				ProcessOrderManagementOperationsRequestType.OperationList.Operation operation =
						factory.createProcessOrderManagementOperationsRequestTypeOperationListOperation();
				operation.setConsecutiveNumber(consecutiveNumber);
				request.getOperationList().getOperation().add(operation);
				consecutiveNumber = consecutiveNumber.add(BigDecimal.ONE);
				entry.addToBulkOperation(operation);
			}
			try (OutputStream out = new FileOutputStream(target)) {
				client().saveProcessOrderManagementOperations(request, orderNumber, out);
			} catch (IOException e) {
				throw writeFailed(target, e);
			}
			createTriggerFile(target);
		} else {
			writeOrder(entries.get(0), orderNumber, target);
		}
	}

	private void writeOrder(ChangeableOrder entry, String orderNumber, File file) throws AmBaseException {
		try (OutputStream out = new FileOutputStream(file)) {
			entry.saveOrder(client(), orderNumber, out);
		} catch (IOException e) {
			throw writeFailed(file, e);
		}
		createTriggerFile(file);
	}

	private static ClientException writeFailed(File file, IOException e) {
		return new ClientException(MessageFormat.format("Die Datei \"{0}\" zum Schreiben der Anfrage konnte nicht angelegt werden.", file), e);
	}

	/**
	 * The trigger for the file exchange: the file's path plus ".ok", made anew.
	 */
	private static void createTriggerFile(File file) throws ClientException {
		File trigger = null;
		try {
			trigger = new File(file.getCanonicalPath() + ".ok");
			if (trigger.exists() && !trigger.delete()) {
				throw new IOException(MessageFormat.format("Die vorhandene Trigger-Datei für den FTP-Datenaustausch \"{0}\" konnte nicht gelöscht werden.", trigger));
			}
			trigger.createNewFile();
		} catch (IOException e) {
			throw new ClientException(MessageFormat.format("Die Trigger-Datei für den FTP-Datenaustausch \"{0}\" konnte nicht angelegt werden.", trigger), e);
		}
	}

	/**
	 * The service client, made on first use; the debug settings apply when a level is set.
	 */
	private OrderManagementClient client() {
		if (client == null) {
			client = OrderManagementClientFactory.create().createClient();
			if (settings.getDebugLevel() > 0) {
				client.setDebugLevel(settings.getDebugLevel());
				client.setDebugDirectory(new File(settings.getDebugDirectory()));
			}
		}
		return client;
	}
}
