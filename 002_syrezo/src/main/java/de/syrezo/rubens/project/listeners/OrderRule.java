package de.syrezo.rubens.project.listeners;

import de.syrezo.booking.Order;

/**
 * A rule run on an order as it is opened, to bring it up to date.
 */
public interface OrderRule {

	void process(Order order);
}
