package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.common.ObjectFactory;

/**
 * Base of the order entries of a group (cancellations and order parts). Root entries sort before
 * their parts; entries of the same kind sort by order key.
 */
public abstract class OrderAction implements CancelableOrder {

	protected static final ObjectFactory factory = new ObjectFactory();

	/**
	 * True for the entry's own order key and for each of its customer order keys.
	 */
	@Override
	public boolean belongsTo(OrderIdentifier order) {
		return order != null && (order.equals(getOrderKey()) || getCustomerOrderKeys().contains(order));
	}

	@Override
	public int compareTo(CancelableOrder other) {
		if (isRoot() != other.isRoot()) {
			return isRoot() ? -1 : 1;
		}
		return String.valueOf(getOrderKey()).compareTo(String.valueOf(other.getOrderKey()));
	}

	/**
	 * The order key, as shown in the busy messages.
	 */
	@Override
	public String toString() {
		return String.valueOf(getOrderKey());
	}
}
