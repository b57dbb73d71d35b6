/*
 * A visitor with one callback that applies a pricing calculation to an item group for an order.
 */
package de.syrezo.rubens.project.order.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.ItemGroup;

public interface PricingVisitor {

	void visit(ItemGroup itemGroup, Order order) throws ClientException;

}
