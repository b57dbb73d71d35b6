package de.syrezo.rubens.project.ordersync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.ServerException;
import de.syrezo.franking.fee.Insert;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsMarker;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.b.DetailStatus;
import de.syrezo.rubens.project.b.OrderType;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.CreateOrderAdapter;
import de.syrezo.rubens.project.conversion.GetOrderInfo;
import de.syrezo.stubs.am.AmStandIn;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 55, 56 and 58: the order models of a project sent, fetched back and exchanged as files
 * through the program's order holder, against the local stand-in of the order service.
 */
class OrderHolderTest {

	private static final String EKP = "5012345678";
	private static AmStandIn standIn;
	private static final Map<String, Object> settings = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		standIn = new AmStandIn(port);
		System.setProperty("AM_URL", standIn.getOperationalUrl());
		System.setProperty("AM_CERT_URL", standIn.getCertificationUrl());
		settings.put("User", AmStandIn.USER);
		settings.put("Password", AmStandIn.PASSWORD);
		settings.put("CustomerEkp", EKP);
		settings.put("Certified", false);
		settings.put("OrderIdInstance", 'A');
		settings.put("LastMsgId", 0);
		settings.put("LastOrderId", 0);
		settings.put("DebugLevel", 0);
		register(AmSettings.class, (proxy, m, args) -> {
			String name = m.getName().replaceFirst("^(get|is|set)", "");
			if (m.getName().startsWith("set")) {
				settings.put(name, args[0]);
				return null;
			}
			return settings.get(name);
		});
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	void newOrderIsSentFetchedBackByNumberAndSentAgainAsChange() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		CreateOrderAdapter order = newOrder("0000004711");
		ValidationResult result = holder.validate(new SingleShipmentGroup(order));
		assertTrue(result.isValid(), String.valueOf(result));

		// job 56: fetched back by the project's customer order number
		GetOrderInfo fetched = assertInstanceOf(GetOrderInfo.class, holder.getGroup(order.getOrderReference()).getItem());
		assertEquals(OrderType.EINLIEFERUNGSAUFTRAG, fetched.getOrderType());
		assertEquals("Mailing März", fetched.getRecipientName());
		assertEquals("Katalog Frühjahr", fetched.getComment());
		assertEquals(EKP, fetched.getDeliveryAddress().getCustomerId());
		assertEquals(order.getEntries(), fetched.getEntries());
		assertTrue(fetched.getReferences().contains(order.getOrderReference()));
		OrderReference number = fetched.getOrderReference();
		assertTrue(!number.isCustomerId());

		// job 55, changed order: the change goes to the order of that number
		ChangeOrder change = new ChangeOrder(number, fetched.getLastModified());
		change.setOrderState(DetailStatus.KORREKTUR);
		change.setSenderName("Katalog Sommer");
		assertTrue(holder.validate(new SingleShipmentGroup(change)).isValid());
		assertEquals("Katalog Sommer", ((GetOrderInfo) holder.getGroup(number).getItem()).getComment());

		ServerException unknown = assertThrows(ServerException.class, () -> holder.getGroup(new OrderReference("99999999999999")));
		assertTrue(unknown.getMessage().contains("99999999999999"));
	}

	@Test
	void ordersAreExportedAsFilesAndReadBack() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		File dir = Files.createTempDirectory("am-export").toFile();
		CreateOrderAdapter order = newOrder("0000004712");
		File file = new File(dir, holder.deriveFileName("ABCDEFGHIJKL4712"));
		holder.exportTo(new SingleShipmentGroup(order), "ABCDEFGHIJKL4712", file);
		assertTrue(new File(file.getPath() + ".ok").exists());

		ShipmentGroup loaded = holder.loadFiles(List.of(file));
		CreateOrderAdapter read = assertInstanceOf(CreateOrderAdapter.class, loaded.getItem());
		assertEquals(order.getOrderReference(), read.getOrderReference());
		assertEquals("Katalog Frühjahr", read.getComment());
		assertEquals(order.getEntries(), read.getEntries());

		// a head and a part of it, written as one bulk file, come back as one group
		CreateOrderAdapter part = newOrder("0000004713");
		part.setPackageType(OrderType.TEILEINLIEFERUNG);
		part.setMasterId(order.getOrderReference());
		File bulk = new File(dir, "bulk.xml");
		holder.exportTo(new SingleShipmentGroup(order).forItem(part), "ABCDEFGHIJKL4713", bulk);
		ShipmentGroup group = holder.loadFiles(Arrays.asList(bulk));
		assertEquals(order.getOrderReference(), group.getItem().getOrderReference());
		assertEquals(2, group.getItems().size());
	}

	private static CreateOrderAdapter newOrder(String systemId) throws Exception {
		CreateOrderAdapter order = new CreateOrderAdapter(new OrderReference(EKP, systemId));
		order.setAccountInfo(order.getOrderReference());
		order.setPackageType(OrderType.EINLIEFERUNGSAUFTRAG);
		order.setOrderState(DetailStatus.AUFTRAG);
		order.setProjectName("Mailing März");
		order.setSenderName("Katalog Frühjahr");
		Party payer = new Party();
		payer.setCustomerId(EKP);
		order.setDeliveryAddress(payer);
		Insert variant = new Insert();
		variant.setName("Katalog");
		BigDecimal shipment = order.calculateServiceCost(variant, ProductType.INFOPOST_NATIONAL);
		order.addEntryBasic(PostalProduct.getByCode("0001303").iterator().next(), shipment, 1000, true);
		assertNotNull(order.getEntries());
		return order;
	}

	/** Registers a settings component with the test application. */
	@SuppressWarnings("unchecked")
	private static <T extends SettingsMarker> void register(Class<T> type, InvocationHandler handler) throws Exception {
		T component = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
		Method m = Application.class.getDeclaredMethod("registerComponent", SettingsMarker.class);
		m.setAccessible(true);
		m.invoke(TestApplication.get(), component);
	}
}
