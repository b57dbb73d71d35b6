package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.common.ReturnType;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.project.ordersync.OrderElement;

import java.util.Date;
import java.util.List;

/**
 * An order as exchanged with the order service: created, changed or fetched.
 */
@SuppressWarnings("rawtypes")
public interface OrderComparable extends OrderElement, Comparable {

	/**
	 * The name of the service operation this order is sent with or came from.
	 */
	String getReference();

	ReturnType getReturnType();

	/**
	 * True once the order is closed at the order service (cancelled); a new order never is.
	 */
	boolean isClosed();

	/**
	 * True when the order holds changes not yet sent.
	 */
	boolean isModified();

	/**
	 * True when the order exists at the order service and may be changed there.
	 */
	boolean isEditable();

	/**
	 * Writes the order's message to standard output, for checking it by hand.
	 */
	void validate();

	/**
	 * The order this one refers to, or null.
	 */
	OrderReference getParentOrderRef() throws ClientException;

	ProductionState getProductionState();

	/**
	 * The customer order references.
	 */
	List<OrderReference> getReferences();

	/**
	 * The reference by which the group's other orders and the units name this order.
	 */
	default OrderReference getId() {
		return getOrderReference();
	}

	String getRecipientName();

	String getComment();

	OrderType getOrderType();

	DetailStatus getOrderState();

	Date getDate() throws ClientException;

	/**
	 * The order in which orders are sent: change orders before new orders.
	 */
	int compareOrder(OrderComparable other);
}
