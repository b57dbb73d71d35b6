/*
 * Declares the operations of an order management client. It sends cancel, change, create, get,
 * seek and batch-processing requests and returns their typed responses. It also reads several
 * message types from an input stream and writes requests to an output stream in an encoding the
 * caller chooses. OrderManagementClientFactory returns either a certification or an operational
 * implementation. All methods except the two debug setters and dump declare AmBaseException, and
 * dump declares ClientException.
 */
package de.syrezo.am.client;

import de.syrezo.am.common.CancelOrderRequestType;
import de.syrezo.am.common.CancelOrderResponseType;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.GetOrderRequestType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ProcessOrderManagementOperationsResponseType;
import de.syrezo.am.common.SeekOrderMessageRequestType;
import de.syrezo.am.common.SeekOrderMessageResponseType;
import de.syrezo.am.common.SeekOrderRequestType;
import de.syrezo.am.common.SeekOrderResponseType;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public interface OrderManagementClient {

	public void setDebugDirectory(File directory);

	public void setDebugLevel(int level);

	public CancelOrderResponseType cancelOrder(CancelOrderRequestType request) throws AmBaseException;

	public CreateChangeOrderResponseType changeOrder(ChangeOrderRequestType request) throws AmBaseException;

	public CreateChangeOrderResponseType createOrder(CreateOrderRequestType request) throws AmBaseException;

	public GetOrderResponseType getOrder(GetOrderRequestType request) throws AmBaseException;

	public ProcessOrderManagementOperationsResponseType processOrderManagementOperations(
			ProcessOrderManagementOperationsRequestType request) throws AmBaseException;

	public SeekOrderResponseType seekOrder(SeekOrderRequestType request) throws AmBaseException;

	public SeekOrderMessageResponseType seekOrderMessage(SeekOrderMessageRequestType request) throws AmBaseException;

	/**
	 * Load methods exist for change, create, get and batch messages. loadGetOrder reads a
	 * GetOrderResponseType, while the other three read request types.
	 */
	public ChangeOrderRequestType loadChangeOrder(InputStream in) throws AmBaseException;

	public CreateOrderRequestType loadCreateOrder(InputStream in) throws AmBaseException;

	public GetOrderResponseType loadGetOrder(InputStream in) throws AmBaseException;

	public ProcessOrderManagementOperationsRequestType loadProcessOrderManagementOperations(InputStream in)
			throws AmBaseException;

	/**
	 * Save methods cover the cancel, change, create, get and batch requests. Each takes the
	 * encoding name as a separate string next to the target stream.
	 */
	public void saveCancelOrder(CancelOrderRequestType request, String encoding, OutputStream out) throws AmBaseException;

	public void saveChangeOrder(ChangeOrderRequestType request, String encoding, OutputStream out) throws AmBaseException;

	public void saveCreateOrder(CreateOrderRequestType request, String encoding, OutputStream out) throws AmBaseException;

	public void saveGetOrder(GetOrderRequestType request, String encoding, OutputStream out) throws AmBaseException;

	public void saveProcessOrderManagementOperations(ProcessOrderManagementOperationsRequestType request, String encoding,
			OutputStream out) throws AmBaseException;

    public void dump(Object obj, OutputStream targetStream) throws ClientException;
}
