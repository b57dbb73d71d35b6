/*
 * Runs orders through OrderService against a local order service started by OrderServiceStart
 * before all tests and stopped after them. Both tests build the same order with newOrder and wrap
 * it in an ItemGroup through ItemGroupFactory. They set the group's order number to the order's
 * own customer key. One test saves the group, loads it back by that number, then cancels it by the
 * service's key and loads it again. The other exports the group to a file, checks the file and its
 * ".ok" companion, and reads it back. It then exports a head order together with a part delivery
 * as one bulk file, which loads back as a split group.
 */
package de.syrezo.rubens.project.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderServiceStart;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.cancel.CancelOrderAction;
import de.syrezo.rubens.project.cancel.CancelableOrder;
import de.syrezo.rubens.project.cancel.CreateOrderPart;
import de.syrezo.rubens.project.cancel.GetOrderPart;
import de.syrezo.rubens.project.cancel.OrderDetails;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.stubs.am.AmStandIn;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Orders through part 002's order service: an order saved as a new order at the local
 * stand-in of the order service, fetched back by its customer order number and cancelled, and an
 * order exported as a file and read back.
 */
class OrderServiceTest {

	/**
	 * Kept for the class so the AfterAll method can stop the service that the BeforeAll method
	 * started.
	 */
	private static AmStandIn standIn;
	/**
	 * The map is handed to OrderServiceStart.start, and the debug, availability and web service
	 * flags are then put into it.
	 */
	private static final Map<String, Object> settings = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		standIn = OrderServiceStart.start(settings);
		settings.put("DebugLevel", 0);
		settings.put("Available", true);
		settings.put("WebserviceEnabled", true);
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	void newOrderIsSavedAndFetchedBackByItsNumber() throws Exception {
		// The first amount of the order is kept to look up its label after the round trip, and the
		// first item to compare the products.
		CreateOrderPart order = newOrder();
		BigDecimal shipment = order.getAmounts().get(0);
		PostalProduct product = order.getOrderItems().get(0);
		OrderIdentifier number = order.getOrderKey();
		assertTrue(number.isCustomerId());

		List<CancelableOrder> items = new ArrayList<>();
		items.add(order);
		ItemGroup group = ItemGroupFactory.fromItems(items);
		group.setOrderNumber(number);
		OrderService service = OrderService.create();
		// The test passes only if saveOrder returns an empty result for the group.
		assertTrue(service.saveOrder(group).isEmpty());

		ItemGroup fetched = service.loadOrder(number);
		OrderDetails read = assertInstanceOf(GetOrderPart.class, fetched.getItem());
		// The loaded order carries a key that is no longer a customer id, while the customer
		// number it was saved under is still listed among its customer order keys.
		assertFalse(read.getOrderKey().isCustomerId());
		assertTrue(read.getCustomerOrderKeys().contains(number));
		assertEquals(OrderType.EINLIEFERUNGSAUFTRAG, read.getOrderType());
		assertEquals(DeliveryType.GESAMTEINLIEFERUNG, read.getOrderState());
		// Title and code come back from the values newOrder gave through setNumber and setNote.
		assertEquals("Mailing März", fetched.getTitle());
		assertEquals("Versand GmbH", fetched.getCode());
		assertEquals(OrderServiceStart.EKP, fetched.getSender().getCustomerNumber());
		// The handover direction set in newOrder comes back through getCustomer.
		assertEquals(TransitDirection.EINLIEFERUNG, read.getCustomer());
		assertEquals(List.of(product), read.getOrderItems());
		// 1200 is the position count newOrder gave its single variant.
		assertEquals(Integer.valueOf(1200), fetched.getTotalQuantity());
		// The label for the first amount is the description "Variante 1" given to the variant in
		// newOrder.
		assertEquals("Variante 1", read.getLabelFor(shipment));
		assertFalse(read.isActive());

		// cancelled by its order number, it comes back cancelled
		List<CancelableOrder> cancel = new ArrayList<>();
		// The cancel action uses the service's own key from the loaded order, not the customer
		// number, yet the check after it loads by the customer number.
		cancel.add(new CancelOrderAction(read.getOrderKey()));
		assertTrue(service.saveOrder(ItemGroupFactory.fromItems(cancel)).isEmpty());
		CancelableOrder cancelled = service.loadOrder(number).getItem();
		assertEquals(ProductionState.STORNIERT, cancelled.getProductionState());
		// Before the cancellation isActive was false; after it the loaded order reports true along
		// with the state STORNIERT.
		assertTrue(cancelled.isActive());
	}

	@Test
	void orderIsExportedAsFileAndReadBack() throws Exception {
		CreateOrderPart order = newOrder();
		List<CancelableOrder> items = new ArrayList<>();
		items.add(order);
		ItemGroup group = ItemGroupFactory.fromItems(items);
		group.setOrderNumber(order.getOrderKey());
		OrderService service = OrderService.create();
		// The file name comes from buildFileName for the 16-character string, which is passed to
		// exportOrders as well.
		File file = new File(Files.createTempDirectory("am-export").toFile(), service.buildFileName("ABCDEFGHIJKL4711"));
		// exportOrders returns the files it wrote, here exactly the one requested.
		assertEquals(List.of(file), service.exportOrders(group, "ABCDEFGHIJKL4711", file));
		// Next to the export a file with the same path plus ".ok" has to exist.
		assertTrue(new File(file.getPath() + ".ok").exists());

		ItemGroup read = service.loadOrders(List.of(file));
		CreateOrderPart part = assertInstanceOf(CreateOrderPart.class, read.getItem());
		assertEquals(order.getOrderKey(), part.getOrderKey());
		assertEquals("Mailing März", read.getTitle());
		// Read back from the file, the order keeps its key, its title and its product items.
		assertEquals(order.getOrderItems(), part.getOrderItems());
		assertEquals(Integer.valueOf(1200), read.getTotalQuantity());

		// a head and a part delivery of it go out as one bulk file and come back as one group
		CreateOrderPart delivery = newOrder();
		// The part delivery gets its own key as its order, the part delivery type, and the head
		// order's key as its parent.
		delivery.setOrder(delivery.getOrderKey());
		delivery.setOrderType(OrderType.TEILEINLIEFERUNG);
		delivery.setParentOrder(order.getOrderKey());
		File bulk = new File(file.getParentFile(), "bulk.xml");
		// addItem returns the group the test exports, so the head and the part go into one bulk
		// file.
		assertEquals(List.of(bulk), service.exportOrders(group.addItem(delivery), "ABCDEFGHIJKL4712", bulk));
		ItemGroup both = service.loadOrders(List.of(bulk));
		// Reading the bulk file yields a SplitOrderGroup: getItem is the head order and getItems
		// holds the part, whose parent key points back to the head.
		assertInstanceOf(SplitOrderGroup.class, both);
		assertEquals(order.getOrderKey(), both.getItem().getOrderKey());
		assertEquals(delivery.getOrderKey(), both.getItems().get(0).getOrderKey());
		assertEquals(order.getOrderKey(), both.getItems().get(0).getParentOrder());
	}

	/**
	 * A new Dialogpost order as a project gives it: type, state, label, sender, handover, one
	 * product and one variant of 1,200 items.
	 */
	private static CreateOrderPart newOrder() throws Exception {
		// The order type, detail status and delivery type set here are the values that the save
		// test expects back.
		CreateOrderPart order = new CreateOrderPart();
		order.setOrderType(OrderType.EINLIEFERUNGSAUFTRAG);
		order.setDetailStatus(DetailStatus.AUFTRAG);
		order.setDeliveryType(DeliveryType.GESAMTEINLIEFERUNG);
		order.setNumber("Mailing März");
		order.setNote("Versand GmbH");
		Address sender = new Address();
		// The sender's customer number is OrderServiceStart.EKP, which the loaded group's sender
		// has to report.
		sender.setPostCustomerNumber(OrderServiceStart.EKP);
		sender.setCompany1("Versand GmbH");
		// The one address serves as billing, payment and delivery address.
		order.setBillingAddress(sender);
		order.setPaymentAddress(sender);
		order.setDeliveryAddress(sender);
		order.setHandover(TransitDirection.EINLIEFERUNG);
		order.setOrderDate(new Date());
		// Takes the first product that getByCode returns for this code; an empty result ends in a
		// NoSuchElementException.
		order.addOrderItem(PostalProduct.getByCode("140100001").iterator().next());
		Consignment variant = new Consignment();
		variant.setDescription("Variante 1");
		variant.setDimensions(ItemDimensions.STANDARD);
		variant.setFormat(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
		// The price of the variant as an Infopost national item gets the position count 1200,
		// which becomes the group's total quantity.
		order.setPositionCount(order.priceOf(variant, ProductType.INFOPOST_NATIONAL), 1200);
		return order;
	}
}
