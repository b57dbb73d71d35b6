/*
 * Builds one cancel request from an order identifier at construction and sends it in one of three
 * ways. It can go directly through the client, be saved through the client together with XML
 * content to a stream, or be copied into one operation of a bulk request. Each of the three first
 * updates the busy indicator message. As an order entry it reports itself as a root with no parent
 * and no customer order keys, with fixed type, detail status and production state, and with its
 * creation time as change time.
 */
package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.AmUtils;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.am.client.OrderMapper;
import de.syrezo.am.common.CancelOrderRequestBulkType;
import de.syrezo.am.common.CancelOrderRequestType;
import de.syrezo.am.common.CancelOrderResponseType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.swing.BusyIndicator;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CancelOrderAction extends OrderAction implements CancelOrderOperations {

	public static final String CANCEL_ORDER = "CancelOrder";

	/**
	 * Set only by the one-argument constructor, and not changed again in this class; the
	 * no-argument constructor leaves it and the order null.
	 */
	private CancelOrderRequestType request;
	private OrderIdentifier order;
	private boolean active;
	private final boolean cancellable;
	/**
	 * Captured once when the object is created and returned unchanged by getChangedAt.
	 */
	private final Date created = new Date();

	public CancelOrderAction(OrderIdentifier order) {
		// The chained constructor sets cancellable first; the order must be assigned before
		// buildRequest, because buildRequest reads it.
		this();
		this.order = order;
		this.request = buildRequest();
	}

	public CancelOrderAction() {
		cancellable = true;
	}

	@Override
	public String getActionName() {
		return CANCEL_ORDER;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public boolean isCancellable() {
		return cancellable;
	}

	@Override
	public boolean isRoot() {
		return true;
	}

	@Override
	public void prepare() {
		AmUtils.printXml(request);
	}

	@Override
	public OrderIdentifier getOrderKey() {
		return order;
	}

	@Override
	public List<OrderIdentifier> getCustomerOrderKeys() {
		// A cancel action carries no customer order keys, so callers always get an empty,
		// immutable list.
		return Collections.emptyList();
	}

	@Override
	public OrderType getOrderType() {
		return OrderType.UNBEKANNT;
	}

	@Override
	public Date getChangedAt() {
		return created;
	}

	@Override
	public ProductionState getProductionState() {
		return ProductionState.STORNIERT;
	}

	@Override
	public DetailStatus getState() {
		return DetailStatus.UNBEKANNT;
	}

	@Override
	public OrderIdentifier getParentOrder() {
		// No parent, which matches isRoot returning true.
		return null;
	}

	/**
	 * Creates the request through the factory inherited from OrderAction, with version and code
	 * table version both fixed at "1.0".
	 */
	private CancelOrderRequestType buildRequest() {
		CancelOrderRequestType cancelOrder = factory.createCancelOrderRequestType();
		cancelOrder.setVersion("1.0");
		cancelOrder.setCodeTableVersion("1.0");
		cancelOrder.setOrderHeader(factory.createOrderHeaderRequestCancelType());
		// The header identifies the order in one of two ways: by customer ID plus system ID when
		// the identifier is customer based, otherwise by the plain order ID.
		if (order.isCustomerId()) {
			cancelOrder.getOrderHeader().setCustOrderID(factory.createCustOrderIDType());
			cancelOrder.getOrderHeader().getCustOrderID().setCustID(order.getCustomerId());
			cancelOrder.getOrderHeader().getCustOrderID().setSystemID(order.getSystemId());
		} else {
			cancelOrder.getOrderHeader().setOrderID(order.getOrderId());
		}
		return cancelOrder;
	}

	@Override
	public ReturnType execute(OrderManagementClient connection) throws AmBaseException {
		// The {0} placeholder is filled with this object's string form.
		BusyIndicator.updateMessage(MessageFormat.format("Storniere Auftrag {0}...", this), "Auftrag \u00e4ndern");
		CancelOrderResponseType response = connection.cancelOrder(request);
		// A null response from the client yields a null return instead of an exception.
		if (response != null) {
			return response.getReturn();
		}
		return null;
	}

	@Override
	public void saveTo(OrderManagementClient connection, String xmlcontent, OutputStream out) throws AmBaseException {
		BusyIndicator.updateMessage(MessageFormat.format("Storniere Auftrag {0}...", this), "Auftrag \u00e4ndern");
		connection.saveCancelOrder(request, xmlcontent, out);
	}

	@Override
	public void addToBulk(ProcessOrderManagementOperationsRequestType.OperationList.Operation operation)
			throws AmBaseException {
		BusyIndicator.updateMessage(MessageFormat.format("Storniere Auftrag {0}...", this), "Auftrag \u00e4ndern");
		CancelOrderRequestBulkType cancelBulk = factory.createCancelOrderRequestBulkType();
		// The request's contents are copied into a separate bulk-request object, which is then
		// attached to the given operation.
		OrderMapper.copyCancelToCancelBulk(request, cancelBulk);
		operation.setCancelOrderRequest(cancelBulk);
	}

}
