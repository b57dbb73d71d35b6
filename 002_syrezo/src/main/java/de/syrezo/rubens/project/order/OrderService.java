/*
 * Fetches orders through an order-management client, turns them into editable item groups, sends
 * edited groups back, and writes or reads orders as XML files. ensureClientReady lazily creates
 * the client and request builder, which every public operation needs. When a fetched response
 * holds an order tree, the tree is flattened parent-first and each node is classified by
 * processOrder into a shared items list that ItemGroupFactory turns into a group. Saving first
 * re-reads the server state through openOrder and may ask the user before running each operation.
 * initSettings reloads AmSettings from the application and reapplies debug settings whenever a
 * client exists.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.AmUtils;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.GetOrderRequestBuilder;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.am.client.OrderManagementClientFactory;
import de.syrezo.am.client.OrderMapper;
import de.syrezo.am.client.ServerException;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.ErrorMessageType;
import de.syrezo.am.common.GetOrderRequestType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OrderHeaderTreeGetType;
import de.syrezo.am.common.OrderTreeGetType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.file.FileUtils;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.validation.Severity;
import de.syrezo.rubens.validation.ValidationDialog;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.cancel.CancelOrderOperations;
import de.syrezo.rubens.project.cancel.CancelableOrder;
import de.syrezo.rubens.project.cancel.ChangeOrderPart;
import de.syrezo.rubens.project.cancel.CreateOrderPart;
import de.syrezo.rubens.project.cancel.GetOrderPart;
import de.syrezo.rubens.project.cancel.OrderDetails;
import de.syrezo.rubens.project.cancel.OrderSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service zum Abrufen, Laden und Speichern von Aufträgen über das AM-System
 */
public final class OrderService {

    /**
     * Warnungen, welche nicht angezeigt werden sollen
     */
    private static final Set<String> IGNORED_ERROR_CODES = CollectionUtils.setOf(new String[] {"513067","514168"});
    /**
     * Title shown with every BusyIndicator progress message in this service.
     */
    private static final String OPEN_ORDER_TITLE = "Auftrag öffnen";
    private static final Logger LOG = LoggerFactory.getLogger(OrderService.class);

    /**
     * Stays null until ensureClientReady runs; applyDebugSettings skips all work while it is null.
     */
    private OrderManagementClient amClient;
    /**
     * Created in the same step as amClient, so it is non-null exactly when the client is.
     */
    private GetOrderRequestBuilder requestBuilder;
    /**
     * Replaced on construction, by each save, export and file-load call, and after every
     * fetchOrderFromServer call.
     */
    private AmSettings settings;

    /**
     * Builds the bulk operation request in writeOperationsFile and the standalone create and
     * change requests in readOrderFile.
     */
    private final ObjectFactory objectFactory = new ObjectFactory();

    /**
     * Loads settings at once; the client does not exist yet, so no debug settings are applied
     * here.
     */
    private OrderService() {
        initSettings();
    }

    /**
     * Returns the settings object fetched by the most recent initSettings call.
     */
    public AmSettings getSettings() {
        return settings;
    }

    /**
     * The constructor is private, so every instance comes from here.
     */
    public static OrderService create() {
        return new OrderService();
    }

    /**
     * Reads only the order structure, without Dst and packaging data. Returns a SimpleOrderGroup
     * of the root header and the remaining nodes when the response holds a tree, otherwise a
     * SingleItemView of the lone header.
     */
    public ShipmentView openOrder(OrderIdentifier orderId) throws AmBaseException {
        ensureClientReady();
        BusyIndicator.updateMessage("Abrufen der Auftragsstruktur...", OPEN_ORDER_TITLE);
        GetOrderRequestType request = requestBuilder.buildGetOrderRequest(orderId);
        request.setIncludeDst(false);
        request.setIncludePackaging(false);
        GetOrderResponseType order = amClient.getOrder(request);
        // A tree is present only when the order is part of a group, so its root must be checked
        // against the requested identifier.
        if (order.getOrderTree() != null) {
            OrderIdentifier rootId = new OrderIdentifier(order.getOrderTree().getOrderHeader().getOrderID());
            // If the requested identifier does not resolve to this tree's root, an
            // OrderLinkException naming both identifiers is thrown instead of returning a view.
            if (matchesOrder(orderId, order, rootId)) {
                // collectHeaders adds each parent before its children, so index 0 is always the
                // root; remove(0) splits the root from the parts.
                List list = collectOrderNodes(order);
                return new SimpleOrderGroup((OrderHeader)list.remove(0), list);
            } else {
                throw new OrderLinkException(orderId, rootId);
            }
        } else {
            // Without a tree the response carries a single order header directly.
            return new SingleItemView(new OrderHeaderAdapter2(order.getOrderHeader()));
        }
    }

    /**
     * Unlike openOrder, this requests Dst and packaging data. For a tree, each node, the root
     * included, is fetched again with its own request, so n nodes cost n+1 server calls.
     */
    public ItemGroup loadOrder(OrderIdentifier orderId) throws AmBaseException {
        ensureClientReady();
        BusyIndicator.updateMessage("Abrufen der Auftragsstruktur...", OPEN_ORDER_TITLE);
        GetOrderRequestType request = requestBuilder.buildGetOrderRequest(orderId);
        request.setIncludeDst(true);
        request.setIncludePackaging(true);
        GetOrderResponseType order = amClient.getOrder(request);
        // Messages from all parts are collected here and shown in one dialog after sorting.
        MessageList messages = new MessageList();
        List<CancelableOrder> items = new ArrayList<CancelableOrder>();
        if (order.getOrderTree() != null) {
            OrderIdentifier rootId = new OrderIdentifier(order.getOrderTree().getOrderHeader().getOrderID());
            if (matchesOrder(orderId, order, rootId)) {
                // fetchOrder adds or replaces this node's entry in items and returns its messages.
                for (OrderHeader header : collectOrderNodes(order)) {
                    messages.addAll(fetchOrder(header.getOrderKey(), items));
                }
            } else {
                throw new OrderLinkException(orderId, rootId);
            }
        } else {
            // A single order is classified straight from the response already fetched, with no
            // second call.
            messages.addAll(processOrder(new GetOrderPart(order), items));
        }
        // Sorting uses the natural order of CancelableOrder.
        Collections.sort(items);
        // Messages are shown before the group is built, so the user sees them even when the group
        // turns out null and the exception below is thrown.
        showMessages(messages);
        // A null result means nothing usable was collected, which is reported as an order not
        // found.
        ItemGroup group = ItemGroupFactory.fromItems(items);
        if (group == null) {
            throw new ClientException(MessageFormat.format("Der Auftrag \"{0}\" wurde nicht gefunden.", orderId.toString()));
        }
        return group;
    }

    /**
     * Flattens the tree in pre-order and wraps each header in an adapter; a root R with children A
     * (which has child A1) and B yields R, A, A1, B.
     */
    private List<OrderHeader> collectOrderNodes(GetOrderResponseType response) {
        List<OrderHeaderTreeGetType> headers = new ArrayList<OrderHeaderTreeGetType>();
        collectHeaders(response.getOrderTree(), headers);
        List<OrderHeader> nodes = new ArrayList<OrderHeader>();
        for (OrderHeaderTreeGetType headerTree : headers) {
            nodes.add(new OrderHeaderAdapter(headerTree));
        }
        return nodes;
    }

    /**
     * For a customer identifier, matches if any CustOrderID entry of the root header has the same
     * customer and system ID pair. Otherwise only the root's own ID is compared, and rootId is
     * used only in that branch.
     */
    private boolean matchesOrder(OrderIdentifier orderId, GetOrderResponseType response, OrderIdentifier rootId) {
        boolean matches = false;
        if (orderId.isCustomerId()) {
            for (CustOrderIDType custOrderId : response.getOrderTree().getOrderHeader().getCustOrderID()) {
                if (orderId.equals(new OrderIdentifier(custOrderId.getCustID(), custOrderId.getSystemID()))) {
                    matches = true;
                    break;
                }
            }
        } else {
            matches = rootId.equals(orderId);
        }
        return matches;
    }

    /**
     * Recurses once per tree level, appending each header before descending into its children.
     */
    private void collectHeaders(OrderTreeGetType tree, List<OrderHeaderTreeGetType> headers) {
        headers.add(tree.getOrderHeader());
        for (OrderTreeGetType child : tree.getOrderTree()) {
            collectHeaders(child, headers);
        }
    }

    /**
     * Shows progress, reads the order from the server and classifies it into items.
     */
    private MessageList fetchOrder(OrderIdentifier orderId, List<CancelableOrder> items) throws AmBaseException {
        ensureClientReady();
        BusyIndicator.updateMessage("Abrufen des Auftrags...", OPEN_ORDER_TITLE);
        return processOrder(fetchOrderFromServer(orderId), items);
    }

    /**
     * Classification depends on type and position. A delivery order at the root or a partial
     * delivery below it is validated, registered and its AM messages collected. A partial delivery
     * at the root or a delivery order below it is only placed into items, without collecting its
     * messages. Any other type throws. The collector is prefixed with the order key.
     */
    private MessageList processOrder(OrderDetails details, List<CancelableOrder> items) throws AmBaseException {
        MessageCollector collector = new MessageCollector(details.getOrderKey().toString());
        BusyIndicator.updateMessage("Überprüfe Auftrag...", OPEN_ORDER_TITLE);
        OrderType orderType = details.getOrderType();
        if ((OrderType.EINLIEFERUNGSAUFTRAG.equals(orderType) && details.isRoot())
                || (OrderType.TEILEINLIEFERUNG.equals(orderType) && !details.isRoot())) {
            // Must run before collectMessages so a validation exception stops the order from being
            // added.
            registerOrder(details, items);
            // Meldungen des AM-Systems übernehmen
            collectMessages(details.getReturnValue(), collector);
        } else if ((OrderType.TEILEINLIEFERUNG.equals(orderType) && details.isRoot())
                || (OrderType.EINLIEFERUNGSAUFTRAG.equals(orderType) && !details.isRoot())) {
            // The cast requires the details object to also be a CancelableOrder, which holds for
            // the GetOrderPart, CreateOrderPart and ChangeOrderPart instances passed in by this
            // class.
            replaceOrderPart((CancelableOrder)details, items);
        } else {
            // Unsupported types stop the whole load, so parts already placed in items are
            // discarded along with the exception.
            throw new ClientException(MessageFormat.format("Die Auftragsart \"{0}\" wird nicht unterstützt.", orderType.getDescription()));
        }
        List<PostalProduct> orderItems = details.getOrderItems();
        Set<ProductType> products = EnumSet.noneOf(ProductType.class);
        for (PostalProduct item : orderItems) {
            products.add(item.getGroup());
        }
        // Only ERROR and non-ignored WARNING entries end up here; the second branch above adds
        // none.
        return collector.getMessages();
    }

    /**
     * Removes the first entry with the same order key and stops scanning at that point. Entries
     * whose key equals one of the order's customer keys are removed as the scan passes them. The
     * new order is then always appended at the end. Example: items [A, B], order key B: A matches
     * nothing, B matches and is removed, and the order is appended, giving [A, order].
     */
    private void replaceOrderPart(CancelableOrder order, List<CancelableOrder> items) {
        // remove old order part
        for (int index = 0; index < items.size(); index++) {
            // A match on the order's own key ends the scan, so later entries that match only a
            // customer key are kept.
            if (items.get(index).getOrderKey().equals(order.getOrderKey())) {
                items.remove(index);
                break;
            } else {
                for (OrderIdentifier relatedId : order.getCustomerOrderKeys()) {
                    if (items.get(index).getOrderKey().equals(relatedId)) {
                        items.remove(index);
                        // Stepping back makes the outer loop re-examine this index, which now
                        // holds the element that shifted down after the removal.
                        index--;
                        break;
                    }
                }
            }
        }
        // neuen Auftragsteil anfügen
        items.add(order);
    }

    /**
     * Validation runs first, so a ClientException leaves items unchanged.
     */
    private void registerOrder(OrderDetails details, List<CancelableOrder> items) throws ClientException {
        validateOrder(details);
        replaceOrderPart(details, items);
    }

    private void validateOrder(OrderDetails details) throws ClientException {
        checkOrderRules(details);
    }

    private void checkOrderRules(OrderDetails details) throws ClientException {
    }

    /**
     * The request uses the builder's defaults without setting the include flags. Settings are
     * reloaded after every call, so debug options changed meanwhile take effect for the next
     * request.
     */
    private OrderSource fetchOrderFromServer(OrderIdentifier orderId) throws AmBaseException {
        GetOrderRequestType request = requestBuilder.buildGetOrderRequest(orderId);
        GetOrderResponseType response = amClient.getOrder(request);
        initSettings();
        return new GetOrderPart(response);
    }

    /**
     * Only the first call creates the client and builder. applyDebugSettings relies on settings
     * already loaded by the constructor.
     */
    private void ensureClientReady() {
        if (amClient == null) {
            BusyIndicator.updateMessage("Erstelle AM-Client...", OPEN_ORDER_TITLE);
            OrderManagementClientFactory factory = OrderManagementClientFactory.create();
            amClient = factory.createClient();
            requestBuilder = new GetOrderRequestBuilder();
            applyDebugSettings();
        }
    }

    /**
     * Returns null if the user declines to overwrite or to submit after a failed status check,
     * or if there are no operations. Otherwise it returns the
     * collected messages, which may be empty.
     */
    public MessageList saveOrder(ItemGroup group) throws AmBaseException {
        // The client must exist before initSettings, so debug settings reach it.
        ensureClientReady();
        initSettings();
        MessageCollector collector = new MessageCollector();
        ShipmentView shipmentView = null;
        try {
            // Re-reads the server state of the group's root item to detect changes made elsewhere
            // since loading.
            shipmentView = openOrder(group.getItem().getOrderKey());
            // A conflict is assumed when the server's change time is after the group's delivery
            // date. Answer 1 in the dialog declines overwriting and aborts with null.
            if (shipmentView != null && group.getDeliveryDate() != null
                    && shipmentView.getSummary().getChangedAt().after(group.getDeliveryDate())) {
                if (Dialogs.askChoice(ErrorAwareApplication.current().getHandler(), MessageFormat.format(
                        "Der Auftrag {0} wurde zwischenzeitlich im AM-System geändert.\nMöchten Sie die Änderungen im AM-System mit den lokalen Änderungen überschreiben?", group.getOrderNumber()),
                        "Bestätigung", 0) == 1) {
                    return null;
                }
            }
        } catch (ServerException ex) {
            // A multi-part group whose errors include this code is rethrown unchanged. Other
            // server errors for a multi-part group ask the user, and answer 1 aborts. For a
            // single-part group the error is ignored and saving continues with shipmentView still
            // null.
            boolean codeFound = false;
            for (ErrorMessageType error : ex.getErrors()) {
                if ("518082".equals(error.getErrCode())) {
                    codeFound = true;
                }
            }
            if (codeFound && group.isMultiPart()) {
                throw ex;
            }
            if (group.isMultiPart()) {
                if (Dialogs.askOption(ErrorAwareApplication.current().getHandler(), MessageFormat.format(
                        "Beim Abrufen des Auftragsstatus ist es zu einem Fehler gekommen:\n{0}\nMöglicherweise wurde der Auftrag parallel im AM-System geändert und sie überschreiben damit diese Änderungen.\nMöchten Sie dennoch ihre Änderungen übermitteln?",
                        ex.getMessage()),
                        "Bestätigung", 0, 2) == 1) {
                    return null;
                }
            }
        }
        // shipmentView may be null here when reading the status failed and the user or group type
        // allowed continuing.
        List<CancelOrderOperations> list = group.collectItems(shipmentView);
        if (list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                CancelOrderOperations operation = list.get(index);
                try {
                    // Each operation runs on its own; a failure is logged and recorded as an error
                    // for that order key, and the remaining operations still run.
                    ReturnType result = operation.execute(amClient);
                    if (result != null) {
                        // Messages are tagged with the operation's order key so that messages from
                        // several parts stay distinguishable in one list.
                        MessageCollector prefixed = collector.withPrefix(operation.getOrderKey().toString());
                        collectMessages(result, prefixed);
                        collector.addAll(prefixed.getMessages());
                    }
                } catch (AmBaseException ex) {
                    LOG.error(ex.getMessage(), ex);
                    collector.addError(operation.getOrderKey().toString(), ex.getMessage());
                }
            }
        } else {
            return null;
        }
        // Success returns the collected list, which may be empty.
        return collector.getMessages();
    }

    /**
     * ERROR entries become errors. WARNING entries become warnings unless their code is in
     * IGNORED_ERROR_CODES. Entries of any other category are dropped.
     */
    private void collectMessages(ReturnType returnValue, MessageCollector collector) {
        for (ErrorMessageType me : returnValue.getErrMsg()) {
            if (me.getErrCat().equals("ERROR")) {
                collector.addMessage(Severity.ERROR, me.getErrCode(), me.getErrDesc());
            } else if (me.getErrCat().equals("WARNING") && !IGNORED_ERROR_CODES.contains(me.getErrCode())) {
                collector.addMessage(Severity.WARNING, me.getErrCode(), me.getErrDesc());
            }
        }
    }

    /**
     * With a directory target, one file per operation is written: the first uses the given order
     * number, each later one gets a newly generated number, and each file name comes from
     * buildFileName. With a file target, several operations go into one bulk file and a single
     * operation into a plain order file. Returns the files written.
     */
    public List<File> exportOrders(ItemGroup group, String orderNumber, File targetFile) throws AmBaseException {
        ensureClientReady();
        initSettings();
        List<File> files = new ArrayList<File>();
        List<CancelOrderOperations> list = group.collectItems(null);
        if (targetFile.isDirectory()) {
            for (int index = 0; index < list.size(); index++) {
                CancelOrderOperations operation = list.get(index);
                if (index > 0) {
                    // Later operations need their own numbers because each file in the directory
                    // is a separate order submission.
                    orderNumber = AmUtils.generateOrderNumber();
                }
                File file = new File(targetFile, buildFileName(orderNumber));
                writeOrderFile(operation, orderNumber, file);
                files.add(file);
            }
        } else {
            if (list.size() > 1) {
                // Stapelverarbeitung
                writeOperationsFile(list, orderNumber, targetFile);
            } else {
                // ein Auftrag pro Datei
                writeOrderFile(list.get(0), orderNumber, targetFile);
            }
            // In the single-file case the returned list holds only the target, whether one or
            // several operations were written.
            files.add(targetFile);
        }
        return files;
    }

    /**
     * Numbers the operations 1, 2, 3 in list order. Each operation then fills its own bulk entry
     * via addToBulk. The request is written to the target file, followed by the trigger file.
     */
    private void writeOperationsFile(List<CancelOrderOperations> list, String orderNumber, File targetFile) throws AmBaseException, ClientException {
        ProcessOrderManagementOperationsRequestType request
                = objectFactory.createProcessOrderManagementOperationsRequestType();
        request.setOperationList(
                objectFactory.createProcessOrderManagementOperationsRequestTypeOperationList());
        BigDecimal consecutiveNumber = BigDecimal.ONE;
        for (CancelOrderOperations operationItem : list) {
            ProcessOrderManagementOperationsRequestType.OperationList.Operation operation
                    = objectFactory.createProcessOrderManagementOperationsRequestTypeOperationListOperation();
            operation.setConsecutiveNumber(consecutiveNumber);
            request.getOperationList().getOperation().add(operation);
            consecutiveNumber = consecutiveNumber.add(BigDecimal.ONE);
            // The entry is already attached to the request list, so addToBulk fills it in place.
            operationItem.addToBulk(operation);
        }
        try {
            // The stream is closed in finally even when saving fails. The trigger file is created
            // only after both writing and closing succeeded.
            OutputStream stream = FileUtils.openOutputStream(targetFile);
            try {
                amClient.saveProcessOrderManagementOperations(request, orderNumber, stream);
            } finally {
                stream.close();
            }
            createTriggerFile(targetFile);
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // give the distinct creation message.
            throw new ClientException(
                    MessageFormat.format("Die Datei \"{0}\" zum Schreiben der Anfrage konnte nicht angelegt werden.",
                    targetFile), e);
        } catch (IOException e) {
            // Failures while saving or closing end up here and are reported as a close failure.
            throw new ClientException(
                    MessageFormat.format("Die Datei \"{0}\" zum Schreiben der Anfrage konnte nicht geschlossen werden.",
                    targetFile), e);
        }
    }

    /**
     * Same write, close and trigger sequence as writeOperationsFile, but the single operation
     * serialises itself through saveTo.
     */
    private void writeOrderFile(CancelOrderOperations operation, String orderNumber, File targetFile) throws AmBaseException, ClientException {
        try {
            OutputStream stream = FileUtils.openOutputStream(targetFile);
            try {
                operation.saveTo(amClient, orderNumber, stream);
            } finally {
                stream.close();
            }
            createTriggerFile(targetFile);
        } catch (FileNotFoundException e) {
            throw new ClientException(
                    MessageFormat.format("Die Datei \"{0}\" zum Schreiben der Anfrage konnte nicht angelegt werden.",
                    targetFile), e);
        } catch (IOException e) {
            throw new ClientException(
                    MessageFormat.format("Die Datei \"{0}\" zum Schreiben der Anfrage konnte nicht geschlossen werden.",
                    targetFile), e);
        }
    }

    /**
     * The trigger path is the canonical path plus ".ok", e.g. /out/a.xml gives /out/a.xml.ok. An
     * existing trigger is deleted first, so createNewFile makes a new one.
     */
    private void createTriggerFile(File targetFile) throws ClientException {
        File triggerFile = null;
        try {
            triggerFile = new File(targetFile.getCanonicalPath() + ".ok");
            if (triggerFile.exists()) {
                if (!triggerFile.delete()) {
                    // Raised as IOException so that the catch below wraps it in the
                    // ClientException used for every trigger failure.
                    throw new IOException(MessageFormat.format("Die vorhandene Trigger-Datei für den FTP-Datenaustausch \"{0}\" konnte nicht gelöscht werden.", triggerFile));
                }
            }
            triggerFile.createNewFile();
        } catch (IOException e) {
            // triggerFile is still null in this message if getCanonicalPath failed.
            throw new ClientException(
                    MessageFormat.format("Die Trigger-Datei für den FTP-Datenaustausch \"{0}\" konnte nicht angelegt werden.", triggerFile), e);
        }
    }

    /**
     * Reads every file and combines all orders found. With more than one order, exactly one must
     * have no parent (the head), and all others must name one common parent equal to the head's
     * key. The head is processed first, then the parts in file order. Editability is checked and
     * messages are shown before the group is built.
     */
    public ItemGroup loadOrders(List<File> files) throws AmBaseException {
        ensureClientReady();
        initSettings();
        List<CancelableOrder> items = new ArrayList<CancelableOrder>();
        MessageList messages = null;
        try {
            List<CancelableOrder> itemList = new ArrayList<CancelableOrder>();
            for (File file : files) {
                itemList.addAll(readOrderFile(file));
            }
            if (itemList.size() > 1) {
                // mehrere Aufträge: Teileinlieferungsgruppe und zugehörige Teileinlieferungen ermitteln
                OrderIdentifier parentKey = null;
                CancelableOrder head = null;
                for (CancelableOrder order : itemList) {
                    // A second order without a parent means two independent orders were loaded,
                    // which is rejected.
                    if (order.getParentOrder() == null) {
                        if (head == null) {
                            head = order;
                        } else {
                            throw new ClientException("Die geladenen Daten enthalten mehrere unabhängige Aufträge."
                                    + " Es wird jedoch nur das Laden eines Auftrags unterstützt.");
                        }
                    } else {
                        // Every part must point to the same parent as the parts seen before it.
                        if (parentKey != null && !parentKey.equals(order.getParentOrder())) {
                            throw new ClientException("Die Aufträge verweisen auf unterschiedliche Teileinlieferungsgruppen.");
                        }
                        parentKey = order.getParentOrder();
                    }
                }
                if (parentKey == null) {
                    throw new ClientException("Die Aufträge verweisen auf unterschiedliche Teileinlieferungsgruppen.");
                } else if (head == null) {
                    throw new ClientException("Es wurde keine Teileinlieferungsgruppe gefunden.");
                } else if (!parentKey.equals(head.getOrderKey())) {
                    throw new ClientException("Die Auftragsnummer der Teileinlieferungsgruppe unterscheidet sich"
                            + " von der Auftragsnummer, auf die die Teileinlieferungen verweisen.");
                }
                // Removing the head keeps the loop below from processing it twice; processing it
                // first puts the group root into items before its parts.
                itemList.remove(head);
                // The casts require each loaded order to also be OrderDetails, which holds for the
                // part classes readOrderFile creates.
                messages = processOrder((OrderDetails)head, items);
                for (CancelableOrder order : itemList) {
                    messages.addAll(processOrder((OrderDetails)order, items));
                }
            } else if (itemList.size() > 0) {
                messages = processOrder((OrderDetails)itemList.get(0), items);
            } else {
                // A collector is created with this prefix but nothing is added to it.
                messages = new MessageCollector("Kein Auftrag gelesen.").getMessages();
            }
            // In the multi-order case the head was removed above, so only the parts are checked
            // here.
            checkEditable(itemList);
            showMessages(messages);
        } catch (IOException e) {
            // I/O errors from reading any file abort the whole load with one wrapped exception.
            throw new ClientException("Fehler beim Lesen der Auftragsdaten.", e);
        }
        // Orders from files that held only cancellations are absent here, so such a load can end
        // in the exception below.
        ItemGroup group = ItemGroupFactory.fromItems(items);
        if (group == null) {
            throw new ClientException("Die ausgewählten Dateien konnten nicht geladen werden.");
        }
        return group;
    }

    /**
     * Throws only when every order is in state SOLL or IST; one order in any other state lets the
     * whole list pass. Example: [SOLL, IST] throws, while [SOLL, another state] passes. An empty
     * list returns at once.
     */
    private void checkEditable(List<CancelableOrder> orders) throws ClientException {
        if (orders.size() == 0) {
            return;
        }
        boolean allowed = false;
        for (CancelableOrder order : orders) {
            switch (order.getState()) {
                case SOLL:
                case IST:
                    break;
                default:
                    allowed = true;
            }
        }
        if (!allowed) {
            throw new ClientException(
                "Aufträge welche postalisch in Bearbeitung genommen wurden oder sich schon in der Abrechnung befinden,"
                + " können nicht mehr bearbeitet werden.");
        }

    }

    /**
     * Tries four formats in turn: get-order response, create request, change request, then bulk
     * operations. A loader returning null means the file is not in that format. Each try opens a
     * new stream because the previous one was read and closed. The first three formats each yield
     * one order; the bulk format yields one order per create or change entry.
     */
    private List<? extends CancelableOrder> readOrderFile(File file) throws FileNotFoundException, AmBaseException, IOException, ClientException {
        BusyIndicator.updateMessage("Laden der Auftragsdaten...", OPEN_ORDER_TITLE);
        // die unterstützten Dateiformate der Reihe nach versuchen
        FileInputStream stream = new FileInputStream(file);
        GetOrderResponseType response;
        try {
            response = amClient.loadGetOrder(stream);
        } finally {
            stream.close();
        }
        if (response != null) {
            // The cast widens the element type so a single-element list matches the declared
            // return type.
            return Collections.singletonList((CancelableOrder)new GetOrderPart(response));
        } else {
            // Reached only when the first format did not match; the file is read again from the
            // start.
            stream = new FileInputStream(file);
            CreateOrderRequestType createOrder;
            try {
                createOrder = amClient.loadCreateOrder(stream);
            } finally {
                stream.close();
            }
            if (createOrder != null) {
                return Collections.singletonList((CancelableOrder)new CreateOrderPart(createOrder));
            }
        }
        // Reached when neither the get-order nor the create-order format matched.
        stream = new FileInputStream(file);
        ChangeOrderRequestType changeRequest;
        try {
            changeRequest = amClient.loadChangeOrder(stream);
        } finally {
            stream.close();
        }
        if (changeRequest != null) {
            return Collections.singletonList((CancelableOrder)new ChangeOrderPart(changeRequest));
        }
        // Last format; if it also does not match, a ClientException is thrown below.
        stream = new FileInputStream(file);
        ProcessOrderManagementOperationsRequestType
        response2;
        try {
            response2 = amClient.loadProcessOrderManagementOperations(stream);
        } finally {
            stream.close();
        }
        if (response2 != null) {
            List<CancelableOrder> list = new ArrayList<CancelableOrder>();
            boolean hasOrder = false;
            // Create and change entries are copied from their bulk forms into standalone request
            // types so the same part classes as for single files can wrap them.
            for (ProcessOrderManagementOperationsRequestType.OperationList.Operation operation : response2.getOperationList().getOperation()) {
                if (operation.getChangeOrderRequest() != null) {
                    ChangeOrderRequestType newRequest = objectFactory.createChangeOrderRequestType();
                    OrderMapper.copyChangeBulkToChange(operation.getChangeOrderRequest(), newRequest);
                    list.add(new ChangeOrderPart(newRequest));
                } else if (operation.getCreateOrderRequest() != null) {
                    CreateOrderRequestType newRequest = objectFactory.createCreateOrderRequestType();
                    OrderMapper.copyCreateBulkToCreate(operation.getCreateOrderRequest(), newRequest);
                    list.add(new CreateOrderPart(newRequest));
                } else if (operation.getCancelOrderRequest() != null) {
                    // Cancel entries are not loaded as orders; the flag only marks that the file
                    // held some.
                    hasOrder = true;
                }
            }
            // A file holding only cancellations returns an empty list after telling the user why.
            if (list.size() == 0 && hasOrder) {
                Dialogs.showMessage(null, MessageFormat.format(
                        "Die Datei \"{0}\" enthält keinen bearbeitbaren Auftrag,\nsondern nur Stornierungen.",
                        file.getName()),
                "Auftrag öffnen", 2);
            }
            return list;
        } else {
            throw new ClientException(
                    MessageFormat.format("Aus der Datei \"{0}\" konnte kein Auftrag geladen werden.", file));
        }
    }

    /**
     * Loads the current settings component and pushes debug settings to an existing client.
     */
    private void initSettings() {
        settings = Application.getComponent(AmSettings.class);
        applyDebugSettings();
    }

    /**
     * Applies settings only when a client exists and the level is above 0. A level of 0 or below
     * leaves the client's earlier debug configuration untouched.
     */
    private void applyDebugSettings() {
        if (amClient != null) {
            int debugLevel = settings.getDebugLevel();
            if (debugLevel > 0) {
                amClient.setDebugLevel(debugLevel);
                amClient.setDebugDirectory(new File(settings.getDebugDirectory()));
            }
        }
    }

    /**
     * Does nothing for an empty list; otherwise it shows all messages in one modal dialog and
     * blocks until the user closes it.
     */
    void showMessages(MessageList messages) {
        if (messages.size() > 0) {
            ValidationDialog validationDialog = new ValidationDialog(
                    ErrorAwareApplication.current().getHandler());
            validationDialog.setModal(true);
            validationDialog.setTitle("Meldungen des AM-Systems");
            validationDialog.setResults(messages);
            validationDialog.setVisible(true);
        }
    }

    /**
     * GetOrder-Anfrage in eine Datei schreiben
     *
     * @param file Datei, in die geschrieben werden soll
     */
    public void exportGetOrder(OrderIdentifier orderId, String orderNumber, File file) throws AmBaseException {
        ensureClientReady();
        initSettings();
        // The request keeps the builder's defaults; unlike the order exports above, no trigger
        // file is created.
        GetOrderRequestType request = requestBuilder.buildGetOrderRequest(orderId);
        try {
            OutputStream stream = FileUtils.openOutputStream(file);
            try {
                amClient.saveGetOrder(request, orderNumber, stream);
            } finally {
                stream.close();
            }
        } catch (FileNotFoundException e) {
            // Same creation and close messages as the other file writers, built the same way.
            throw new ClientException(
                    MessageFormat.format("Die Datei \"{0}\" zum Schreiben der Anfrage konnte nicht angelegt werden.", file), e);
        } catch (IOException e) {
            throw new ClientException(
                    MessageFormat.format("Die Datei \"{0}\" zum Schreiben der Anfrage konnte nicht geschlossen werden.", file), e);
        }
    }

    /**
     * Returns "AM_" + customer EKP + the date stamp + the order number from index 12 on + ".xml".
     * An order number shorter than 12 characters throws StringIndexOutOfBoundsException. Example:
     * "ABCDEFGHIJKL123" contributes "123".
     */
    public String buildFileName(String orderNumber) {
        // The pattern gives "_yyyyMMdd_HHmmss_", with underscores quoted as literals. A new
        // formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        DateFormat df = new SimpleDateFormat("'_'yyyyMMdd'_'HHmmss'_'");
        String projectNumber = orderNumber.substring(12);
        return "AM_" + settings.getCustomerEkp() + df.format(new Date()) + projectNumber + ".xml";
    }

}
