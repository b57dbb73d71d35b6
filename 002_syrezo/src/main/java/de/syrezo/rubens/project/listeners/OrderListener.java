package de.syrezo.rubens.project.listeners;

import de.syrezo.booking.Order;
import de.syrezo.rubens.nodes.NodeException;

import java.beans.PropertyChangeEvent;

/**
 * Follows the changes of an open order and reacts to some of them; each listener says which orders
 * it is for.
 */
public interface OrderListener {

	/**
	 * Whether this listener follows the given order.
	 */
	boolean isApplicable(Order order) throws NodeException;

	/**
	 * Called after the order was saved.
	 */
	void onSaved(Order order);

	void onPropertyChanged(Order order, PropertyChangeEvent event);
}
