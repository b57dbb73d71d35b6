package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderReference;
import de.syrezo.rubens.project.conversion.ChangeableOrder;
import de.syrezo.rubens.project.conversion.OrderComparable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Group holding exactly one order; every list view returns that order alone.
 */
public class SingleShipmentGroup extends ShipmentGroup {

	public SingleShipmentGroup(OrderComparable item) {
		this.rootItem = item;
	}

	@Override
	public OrderComparable getItem() {
		return rootItem;
	}

	@Override
	public OrderComparable findItem(OrderReference reference) {
		if (rootItem.getOrderReference().equals(reference) || rootItem.getReferences().contains(reference))
			return rootItem;
		return null;
	}

	@Override
	public List<OrderComparable> getItems() {
		return Collections.singletonList(rootItem);
	}

	@Override
	public List<OrderComparable> getSubItems() {
		return Collections.singletonList(rootItem);
	}

	@Override
	public boolean isComplete() {
		return rootItem.isModified();
	}

	@Override
	public boolean hasError() {
		return rootItem.isClosed();
	}

	@Override
	public boolean hasShipments() {
		return rootItem.isEditable();
	}

	/**
	 * The order itself when it is to be sent, closed or new; otherwise nothing.
	 */
	@Override
	public List<ChangeableOrder> getEntries(ShipmentContainer project) {
		if (isComplete() || hasError() || !hasShipments()) {
			return Collections.singletonList((ChangeableOrder) getItem());
		}
		return Collections.emptyList();
	}

	/**
	 * A matching order replaces the held one, and this group is kept. Any other order yields a
	 * new PackageGroup holding both, so callers must continue with the returned group.
	 */
	@Override
	public ShipmentGroup forItem(OrderComparable item) {
		if (findItem(item.getOrderReference()) != null || item.getReferences().contains(rootItem.getOrderReference())) {
			rootItem = item;
			return this;
		}
		return new PackageGroup(rootItem, new ArrayList<OrderComparable>(Collections.singletonList(item)));
	}

	@Override
	public String getTitle() {
		return getCustomerNumber();
	}

}
