/*
 * The shared contract for order entries that can be cancelled. It exposes an action name, active
 * and cancellable flags, parent and own keys, and a membership test against an order; entries are
 * also comparable to each other.
 */
package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.rubens.project.order.OrderHeader;

public interface CancelableOrder extends OrderHeader, Comparable<CancelableOrder> {

	String getActionName();

	boolean isActive();

	boolean isCancellable();

	@Override
	boolean isRoot();

	void prepare();

	OrderIdentifier getParentOrder() throws ClientException;

	@Override
	OrderIdentifier getOrderKey();

	boolean belongsTo(OrderIdentifier order);

}
