package de.syrezo.rubens.project.ordersync.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.project.consignment.OrderStep;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.ordersync.OrderElement;
import de.syrezo.rubens.project.ordersync.ProjectElement;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * Takes over the state the order service reports for an order into the project's order data:
 * reference, customer references, state and change date.
 */
public class OrderInfoStep implements OrderStep {

	/**
	 * The group's root order is the project's order; its products become the project's, which the
	 * steps after this one read.
	 */
	@Override
	public void apply(ShipmentGroup group, MailingProject project) throws ClientException {
		apply(project.getOrderManagement(), group.getRootEntry());
		for (ProductType product : group.getServices()) {
			project.getProducts().add(product);
		}
	}

	public void apply(ProjectElement element, OrderElement entry) {
		element.setOrderReference(entry.getOrderReference());
		element.setLastModified(entry.getLastModified());
		element.setStatusCode(ProjectElement.STATUS_REGISTERED);
		if (entry instanceof OrderComparable) {
			OrderComparable order = (OrderComparable) entry;
			for (OrderReference reference : order.getReferences()) {
				element.addOrderReference(reference);
			}
			element.setState(order.getOrderState());
			element.setCancelled(ProductionState.STORNIERT.equals(order.getProductionState()));
		}
	}
}
