package de.syrezo.rubens.project.ordersync.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.consignment.OrderStep;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * Last copy step: the project now holds the order's state, so it takes over the order's date of
 * last change, and the changes noted for sending are dropped.
 */
public class FinalizeStep implements OrderStep {

	@Override
	public void apply(ShipmentGroup group, MailingProject project) throws ClientException {
		ProjectAmState state = project.getOrderManagement();
		state.setLastModified(group.getLatestDate());
		state.clearDeletedUpdates();
	}
}
