/*
 * Answers each call of the certification port by unwrapping the request, handing its inner part to
 * the OrderBook given at construction and wrapping that book's result in the matching response.
 * Unlike the real web service, the answers come only from that book, which AmStandIn keeps apart
 * from the operational port's book.
 */
package de.syrezo.stubs.am;

import de.syrezo.am.client.certification.CancelOrderRequest;
import de.syrezo.am.client.certification.CancelOrderResponse;
import de.syrezo.am.client.certification.ChangeOrderRequest;
import de.syrezo.am.client.certification.ChangeOrderResponse;
import de.syrezo.am.client.certification.CreateOrderRequest;
import de.syrezo.am.client.certification.CreateOrderResponse;
import de.syrezo.am.client.certification.GetOrderRequest;
import de.syrezo.am.client.certification.GetOrderResponse;
import de.syrezo.am.client.certification.OrderManagementPortType;
import de.syrezo.am.client.certification.ProcessOrderManagementOperationsRequest;
import de.syrezo.am.client.certification.ProcessOrderManagementOperationsResponse;
import de.syrezo.am.client.certification.SeekOrderMessageRequest;
import de.syrezo.am.client.certification.SeekOrderMessageResponse;
import de.syrezo.am.client.certification.SeekOrderRequest;
import de.syrezo.am.client.certification.SeekOrderResponse;

import jakarta.jws.WebService;

/**
 * Stand-in for the certification port of the order-management web service: it unwraps each
 * request and answers from its {@link OrderBook}.
 */
@WebService(endpointInterface = "de.syrezo.am.client.certification.OrderManagementPortType", serviceName = "OrderManagement_OrderManagement_5.0", portName = "OrderManagementPort", targetNamespace = "OrderManagement_OrderManagement_5.0")
public class CertificationPort implements OrderManagementPortType {

	private final OrderBook book;

	public CertificationPort(OrderBook book) {
		this.book = book;
	}

	public OrderBook getBook() {
		return book;
	}

	@Override
	public CreateOrderResponse createOrder(CreateOrderRequest request) {
		CreateOrderResponse response = new CreateOrderResponse();
		response.setCreateOrderResponse(book.createOrder(request.getCreateOrderRequest()));
		return response;
	}

	@Override
	public ChangeOrderResponse changeOrder(ChangeOrderRequest request) {
		ChangeOrderResponse response = new ChangeOrderResponse();
		response.setChangeOrderResponse(book.changeOrder(request.getChangeOrderRequest()));
		return response;
	}

	@Override
	public CancelOrderResponse cancelOrder(CancelOrderRequest request) {
		CancelOrderResponse response = new CancelOrderResponse();
		response.setCancelOrderResponse(book.cancelOrder(request.getCancelOrderRequest()));
		return response;
	}

	@Override
	public GetOrderResponse getOrder(GetOrderRequest request) {
		GetOrderResponse response = new GetOrderResponse();
		response.setGetOrderResponse(book.getOrder(request.getGetOrderRequest()));
		return response;
	}

	@Override
	public SeekOrderResponse seekOrder(SeekOrderRequest request) {
		SeekOrderResponse response = new SeekOrderResponse();
		response.setSeekOrderResponse(book.seekOrder(request.getSeekOrderRequest()));
		return response;
	}

	@Override
	public ProcessOrderManagementOperationsResponse processOrderManagementOperations(ProcessOrderManagementOperationsRequest request) {
		ProcessOrderManagementOperationsResponse response = new ProcessOrderManagementOperationsResponse();
		response.setProcessOrderManagementOperationsResponse(book.processOrderManagementOperations(request.getProcessOrderManagementOperationsRequest()));
		return response;
	}

	@Override
	public SeekOrderMessageResponse seekOrderMessage(SeekOrderMessageRequest request) {
		SeekOrderMessageResponse response = new SeekOrderMessageResponse();
		response.setSeekOrderMessageResponse(book.seekOrderMessage(request.getSeekOrderMessageRequest()));
		return response;
	}
}
