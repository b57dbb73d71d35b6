/*
 * Adds three ways of submitting a cancelable order: a single call that returns the service result,
 * saving through the client with XML content to a stream, and adding it to one operation of a bulk
 * request.
 */
package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ReturnType;

import java.io.OutputStream;

public interface CancelOrderOperations extends CancelableOrder {

	ReturnType execute(OrderManagementClient connection) throws AmBaseException;

	void saveTo(OrderManagementClient connection, String xmlcontent, OutputStream out) throws AmBaseException;

	void addToBulk(ProcessOrderManagementOperationsRequestType.OperationList.Operation operation)
			throws AmBaseException;

}
