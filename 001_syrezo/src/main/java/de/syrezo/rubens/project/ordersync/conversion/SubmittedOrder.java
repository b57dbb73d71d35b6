package de.syrezo.rubens.project.ordersync.conversion;

import de.syrezo.am.client.OrderReference;
import de.syrezo.rubens.project.conversion.GetOrderInfo;

import java.util.Date;

/**
 * An order the customer already submitted to the order service: it is only read from there, never
 * created or changed by the project. Until its data is fetched, its change date is the time it was
 * set up here.
 */
public class SubmittedOrder extends GetOrderInfo {

	public SubmittedOrder(OrderReference reference) {
		super(reference, new Date());
	}
}
