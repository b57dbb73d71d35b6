/*
 * Runs the program's order client against a local order service started once for the class. The
 * static settings map is the shared state: OrderServiceStart fills it and makes the registered
 * settings component read from it. Tests that change a setting put the old value back in a finally
 * block, because the map outlives each test. The order is built by newOrder, and getRequest builds
 * the read request. Each case goes through the client that OrderManagementClientFactory makes, so
 * the settings in force when a call is made pick both the service and the login.
 */
package de.syrezo.am.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.certification.CertificationOrderManagementClient;
import de.syrezo.am.client.operational.OperationalOrderManagementClient;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.GetOrderRequestType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OrderHeaderRequestChangeType;
import de.syrezo.am.common.OrderHeaderRequestCreateType;
import de.syrezo.am.common.OrderHeaderRequestGetType;
import de.syrezo.am.common.PartiesType;
import de.syrezo.am.common.PayerType;
import de.syrezo.am.common.ShipmentItemRequestCreateType;
import de.syrezo.am.common.StateType;
import de.syrezo.rubens.project.cancel.CancelOrderAction;
import de.syrezo.stubs.am.AmStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The program's order client against the local stand-in of the order service.
 */
class OrderManagementClientTest {

	private static final ObjectFactory factory = new ObjectFactory();
	private static AmStandIn standIn;
	/**
	 * Read and written through the settings component registered in start; a value changed here is
	 * seen by the next client call.
	 */
	private static final Map<String, Object> settings = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		standIn = OrderServiceStart.start(settings);
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	void orderIsSentFetchedChangedAndCancelled() throws Exception {
		// With "Certified" false, as start leaves it, the factory hands out the operational
		// client.
		OrderManagementClient client = OrderManagementClientFactory.create().createClient();
		assertInstanceOf(OperationalOrderManagementClient.class, client);

		CreateOrderRequestType order = newOrder("4711");
		// The order ID is assigned by the service and only known from the create response, so
		// every later request is built from it.
		String orderId = client.createOrder(order).getOrderHeader().getOrderID();
		assertNotNull(orderId);

		GetOrderResponseType fetched = client.getOrder(getRequest(orderId));
		assertEquals("AN", fetched.getOrderHeader().getOrderType());
		assertEquals("4711", fetched.getOrderHeader().getCustOrderID().get(0).getSystemID());
		// The parties are compared as serialized XML text, so all their nested fields count
		// without relying on object equality.
		assertEquals(AmUtils.toXml(order.getParties()), AmUtils.toXml(fetched.getParties()));
		assertEquals(1, fetched.getShipmentItem().size());
		// A freshly created order comes back in production state "PLA".
		assertEquals("PLA", fetched.getOrderHeader().getProductionState());

		ChangeOrderRequestType change = factory.createChangeOrderRequestType();
		OrderHeaderRequestChangeType header = factory.createOrderHeaderRequestChangeType();
		header.setOrderID(orderId);
		header.setOrderDesc("geändert");
		StateType state = factory.createStateType();
		state.setValue("AK");
		header.setState(state);
		change.setOrderHeader(header);
		// The change request carries only the order ID, a description and a state; the fetch that
		// follows shows which of them the service kept.
		client.changeOrder(change);
		// the client sends a correction (AK) as a binding order (AU)
		fetched = client.getOrder(getRequest(orderId));
		assertEquals("geändert", fetched.getOrderHeader().getOrderDesc());
		assertEquals("AU", fetched.getOrderHeader().getState().getValue());

		// the program's cancel action
		assertEquals("OK", new CancelOrderAction(new OrderIdentifier(orderId)).execute(client).getReturnCode());
		assertEquals("CAN", client.getOrder(getRequest(orderId)).getOrderHeader().getProductionState());
		// The same change request that succeeded before is now refused, because the order is
		// cancelled, and the message says so.
		ServerException refused = assertThrows(ServerException.class, () -> client.changeOrder(change));
		assertTrue(refused.getMessage().contains("storniert"));
	}

	@Test
	void unknownOrderAndMissingFieldAndWrongLoginAreRefused() throws Exception {
		OrderManagementClient client = OrderManagementClientFactory.create().createClient();
		// The service's refusal names the unknown order ID in its message.
		ServerException unknown = assertThrows(ServerException.class, () -> client.getOrder(getRequest("1234567")));
		assertTrue(unknown.getMessage().contains("1234567"));

		CreateOrderRequestType withoutItems = newOrder("4712");
		withoutItems.getShipmentItem().clear();
		ServerException missing = assertThrows(ServerException.class, () -> client.createOrder(withoutItems));
		// The service returns exactly one structured error for an order without shipment items,
		// and its description names the missing element.
		assertEquals(1, missing.getErrors().size());
		assertTrue(missing.getErrors().get(0).getErrDesc().contains("ShipmentItem"));

		// The client was created before this change and still fails, so the password is read from
		// the settings on each call. The finally block restores it for the later tests.
		settings.put("Password", "falsch");
		try {
			assertThrows(ServerException.class, () -> client.createOrder(newOrder("4713")));
		} finally {
			settings.put("Password", AmStandIn.PASSWORD);
		}
	}

	@Test
	void exceptionWithOnlyAMessageHasNoErrors() {
		// A message-only exception yields an empty error list rather than null, so callers can
		// iterate it without a check.
		assertTrue(new ServerException("Zeitüberschreitung").getErrors().isEmpty());
	}

	@Test
	void certifiedSettingSendsOrdersToTheCertificationService() throws Exception {
		settings.put("Certified", true);
		try {
			OrderManagementClient client = OrderManagementClientFactory.create().createClient();
			assertInstanceOf(CertificationOrderManagementClient.class, client);
			// Orders sent through the certification client land in the certification service and
			// can be read back there.
			String orderId = client.createOrder(newOrder("4715")).getOrderHeader().getOrderID();
			assertEquals("AN", client.getOrder(getRequest(orderId)).getOrderHeader().getOrderType());

			settings.put("Certified", false);
			OrderManagementClient operational = OrderManagementClientFactory.create().createClient();
			// The operational service does not know an order created in the certification service,
			// so the two services keep separate orders.
			assertThrows(ServerException.class, () -> operational.getOrder(getRequest(orderId)));
		} finally {
			settings.put("Certified", false);
		}
	}

	@Test
	void orderIsExportedAndImportedAsXmlWithoutLogin() throws Exception {
		OrderManagementClient client = OrderManagementClientFactory.create().createClient();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// the second argument becomes the message ID; the stored login is left out of the file
		client.saveCreateOrder(newOrder("4714"), "M-4714", out);
		String xml = out.toString("UTF-8");
		assertTrue(xml.contains("M-4714"));
		// Neither the user name nor the password of the settings may appear in the written file.
		assertTrue(!xml.contains(AmStandIn.PASSWORD) && !xml.contains(AmStandIn.USER));

		// Reading the same bytes back must restore the customer order ID and the payer.
		CreateOrderRequestType loaded = client.loadCreateOrder(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("4714", loaded.getOrderHeader().getCustOrderID().get(0).getSystemID());
		assertEquals("5012345678", loaded.getParties().getPayer().getCustID());
	}

	/**
	 * Builds the smallest order the service accepts: type "AN", one customer order ID, a payer,
	 * and one shipment item holding one empty shipment. The customer ID equals
	 * OrderServiceStart.EKP.
	 */
	private static CreateOrderRequestType newOrder(String systemId) {
		CreateOrderRequestType order = factory.createCreateOrderRequestType();
		OrderHeaderRequestCreateType header = factory.createOrderHeaderRequestCreateType();
		header.setOrderType("AN");
		CustOrderIDType custOrderId = factory.createCustOrderIDType();
		custOrderId.setCustID("5012345678");
		custOrderId.setSystemID(systemId);
		header.getCustOrderID().add(custOrderId);
		order.setOrderHeader(header);
		PartiesType parties = factory.createPartiesType();
		PayerType payer = factory.createPayerType();
		payer.setCustID("5012345678");
		parties.setPayer(payer);
		order.setParties(parties);
		ShipmentItemRequestCreateType item = factory.createShipmentItemRequestCreateType();
		item.getShipment().add(factory.createShipmentCreateRequestType());
		order.getShipmentItem().add(item);
		return order;
	}

	/**
	 * Only the order ID is set; it is all the get request needs to find an order.
	 */
	private static GetOrderRequestType getRequest(String orderId) {
		GetOrderRequestType request = factory.createGetOrderRequestType();
		OrderHeaderRequestGetType header = factory.createOrderHeaderRequestGetType();
		header.setOrderID(orderId);
		request.setOrderHeader(header);
		return request;
	}
}
