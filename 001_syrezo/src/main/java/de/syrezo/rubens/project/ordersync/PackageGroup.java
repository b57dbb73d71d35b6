package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderReference;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.ChangeableOrder;
import de.syrezo.rubens.project.conversion.CreateOrderAdapter;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

import java.util.ArrayList;
import java.util.List;

/**
 * A head order with the orders of its partial deliveries. The head is never part of getSubItems.
 */
public class PackageGroup extends ShipmentGroup {

	private final List<OrderComparable> subOrders;

	public PackageGroup(OrderComparable head, List<OrderComparable> subOrders) {
		this.rootItem = head;
		this.subOrders = subOrders;
	}

	@Override
	public OrderComparable getItem() {
		return rootItem;
	}

	@Override
	public List<OrderComparable> getItems() {
		List<OrderComparable> result = new ArrayList<OrderComparable>(subOrders);
		result.add(0, rootItem);
		return result;
	}

	/**
	 * The partial orders that are not cancelled.
	 */
	@Override
	public List<OrderComparable> getSubItems() {
		List<OrderComparable> result = new ArrayList<OrderComparable>();
		for (OrderComparable order : subOrders) {
			if (!ProductionState.STORNIERT.equals(order.getProductionState()))
				result.add(order);
		}
		return result;
	}

	private List<OrderComparable> getCancelledItems() {
		List<OrderComparable> result = new ArrayList<OrderComparable>();
		for (OrderComparable order : subOrders) {
			if (ProductionState.STORNIERT.equals(order.getProductionState()))
				result.add(order);
		}
		return result;
	}

	@Override
	public OrderComparable findItem(OrderReference reference) {
		if (rootItem.getOrderReference().equals(reference) || rootItem.getReferences().contains(reference))
			return rootItem;
		for (OrderComparable order : subOrders) {
			if (order.getOrderReference().equals(reference) || order.getReferences().contains(reference))
				return order;
		}
		return null;
	}

	@Override
	public ShipmentGroup forItem(OrderComparable item) {
		subOrders.add(item);
		return this;
	}

	@Override
	public boolean isComplete() {
		boolean result = rootItem.isModified();
		for (OrderComparable item : subOrders) {
			result |= item.isModified() || item.isClosed();
		}
		return result;
	}

	@Override
	public boolean hasShipments() {
		return rootItem.isEditable();
	}

	/**
	 * True when every partial order is closed.
	 */
	@Override
	public boolean hasError() {
		boolean result = true;
		for (OrderComparable item : subOrders) {
			result &= item.isClosed();
		}
		return result;
	}

	/**
	 * The orders to send, in sending order: cancelled partial orders first, then the changed
	 * partial deliveries, the last partial delivery last.
	 */
	@Override
	public List<ChangeableOrder> getEntries(ShipmentContainer project) {
		List<ChangeableOrder> result = new ArrayList<ChangeableOrder>();
		if (hasError()) {
			addAll(result, getSubItems());
		} else if (!hasShipments()) {
			addAll(result, getItems());
		} else {
			addAll(result, getCancelledItems());

			// partial deliveries other than the last one
			for (OrderComparable item : getSubItems()) {
				// Only open, changed readers count. Existing orders are taken only as change
				// orders, new ones only as create orders.
				if (item.isModified() && !item.isClosed() && item instanceof PostageOrderReader
						&& !SubmissionType.LETZTE_TEILEINLIEFERUNG.equals(((PostageOrderReader) item).getCustomer())) {
					if (item.isEditable() && item instanceof ChangeOrder) {
						result.add((ChangeableOrder) item);
						continue;
					}
					if (!item.isEditable() && item instanceof CreateOrderAdapter) {
						result.add((ChangeableOrder) item);
					}
				}
			}

			// the last partial delivery comes last
			for (OrderComparable item : getSubItems()) {
				if (item.isModified() && item instanceof PostageOrderReader
						&& SubmissionType.LETZTE_TEILEINLIEFERUNG.equals(((PostageOrderReader) item).getCustomer())
						&& !item.isClosed())
					result.add((ChangeableOrder) item);
			}
		}
		return result;
	}

	private static void addAll(List<ChangeableOrder> result, List<OrderComparable> items) {
		for (OrderComparable item : items) {
			result.add((ChangeableOrder) item);
		}
	}

	@Override
	public String getTitle() {
		return getCustomerNumber();
	}
}
