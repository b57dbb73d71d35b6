package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ReturnType;

import java.io.OutputStream;

/**
 * An order that is read and written alike: one to be created or changed at the order service,
 * sent alone, saved as its message or added to a bulk request.
 */
public interface ChangeableOrder extends de.syrezo.rubens.project.ordersync.conversion.PostageOrderItem {

	/**
	 * Sends the order; null when the service gives no response.
	 */
	ReturnType submitOrder(OrderManagementClient client) throws AmBaseException;

	/**
	 * Writes the order's request message to the given path and stream instead of sending it.
	 */
	void saveOrder(OrderManagementClient client, String target, OutputStream out) throws AmBaseException;

	void addToBulkOperation(ProcessOrderManagementOperationsRequestType.OperationList.Operation operation)
			throws AmBaseException;
}
