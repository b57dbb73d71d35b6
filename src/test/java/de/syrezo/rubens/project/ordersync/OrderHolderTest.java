package de.syrezo.rubens.project.ordersync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderServiceStart;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.client.ServerException;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.ContactType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.OtherPartyType;
import de.syrezo.am.common.ShipmentChangeRequestType;
import de.syrezo.am.common.ShipmentCreateRequestType;
import de.syrezo.am.common.ShipmentItemRequestChangeType;
import de.syrezo.am.common.ShipmentItemRequestCreateType;
import de.syrezo.am.common.ShipmentItemResponseGetType;
import de.syrezo.am.common.ShipmentResponseType;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.CreateOrderAdapter;
import de.syrezo.rubens.project.conversion.GetOrderInfo;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.stubs.am.AmStandIn;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A project sent as a new and as a changed order, fetched back into a project
 * and exchanged as files (a cancelled one as a cancellation), as the order actions wire
 * the sync handler and the order holder, against the local stand-in of the order service.
 */
class OrderHolderTest {

	private static final String EKP = OrderServiceStart.EKP;
	/**
	 * Started in start and stopped in stop. The tests also read its PASSWORD and its operational
	 * book, where cancelled parts show up.
	 */
	private static AmStandIn standIn;
	private static final Map<String, Object> settings = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		standIn = OrderServiceStart.start(settings);
		settings.put("DebugLevel", 0);
		settings.put("Available", true);
		settings.put("WebserviceEnabled", true);
		settings.put("PartnerName", "Partner");
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	void projectIsSentAsNewAndAsChangedOrderAndFetchedBackByNumberIntoAProject() throws Exception {
		// The holder is a singleton shared by every test, while each test attaches its own new
		// handler to it.
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = newProject();
		OrderReference customerReference = project.getOrderManagement().getOrderReference();
		// Every scenario calls shouldApply on the project before createProject.
		handler.shouldApply(project);

		// a new order, then the changed project as a change of it
		ShipmentGroup created = handler.createProject(project);
		// The project still holds only the customer reference added in newProject, so the group's
		// item is a new-order request.
		assertInstanceOf(CreateOrderAdapter.class, created.getItem());
		assertTrue(holder.validate(created).isValid());
		// Takes over the number the service assigned, which replaces the customer reference, as
		// the next assertion checks.
		handler.syncOrder(project);
		OrderReference number = project.getOrderManagement().getOrderReference();
		assertFalse(number.isCustomerId());
		// Raises the containers from 3 to 5. Because the project now holds a service number,
		// building it again gives a ChangeOrder rather than a second new order.
		project.setQuantity(ProductType.INFOPOST_NATIONAL, LoadCarrier.BEHAELTER, 5);
		ShipmentGroup changed = handler.createProject(project);
		assertInstanceOf(ChangeOrder.class, changed.getItem());
		assertTrue(holder.validate(changed).isValid());

		// fetched by its number into a new project, as the new-project dialog leaves it
		MailingProject fetched = new MailingProject(ProcessType.POSTAGE);
		// An empty order state and FRANKIT postage stand for the dialog's defaults. The fetched
		// order's franking later has to override them with FREIMACHUNGSVERMERK.
		fetched.setOrderManagement(new ProjectAmState());
		fetched.getFranking().setPostageType(Franking.FRANKIT);
		setCustomer(fetched);
		// The fetched group is handed to the handler first; shouldApply then copies it into the
		// empty project.
		handler.setProject(holder.getGroup(number));
		handler.shouldApply(fetched);
		assertEquals(number, fetched.getOrderManagement().getOrderReference());
		assertEquals(EnumSet.of(ProductType.INFOPOST_NATIONAL), fetched.getProducts().getProductTypes());
		// The customer reference the order was created under stays among the fetched project's
		// references, next to the service number.
		assertTrue(fetched.getOrderManagement().getReferences().contains(customerReference));
		assertEquals(number, fetched.getFirstPartDelivery().getOrderNumber());
		assertEquals(5, fetched.getQuantity(ProductType.INFOPOST_NATIONAL, LoadCarrier.BEHAELTER));
		assertEquals(Franking.FREIMACHUNGSVERMERK, fetched.getFirstPartDelivery().getFranking().getFrankingType());

		// A number the holder holds no order for raises ServerException instead of returning an
		// empty group, and the message carries the number.
		ServerException unknown = assertThrows(ServerException.class, () -> holder.getGroup(new OrderReference("99999999999999")));
		assertTrue(unknown.getMessage().contains("99999999999999"));
	}

	@Test
	void eachContactOfAnOrderPartyKeepsItsOwnName() {
		// Builds a bare create request by hand, without the handler, to check how
		// CreateOrderAdapter turns party contacts into entries.
		ObjectFactory factory = new ObjectFactory();
		OtherPartyType agency = factory.createOtherPartyType();
		agency.setRole("AG");
		agency.setName("Agentur Nord");
		// Two contacts under one party. Each must yield its own entry with its own last name, in
		// the order the contacts were added.
		for (String lastName : List.of("Albers", "Brandt")) {
			ContactType contact = factory.createContactType();
			contact.setLastName(lastName);
			agency.getContact().add(contact);
		}
		CreateOrderRequestType request = factory.createCreateOrderRequestType();
		request.setOrderHeader(factory.createOrderHeaderRequestCreateType());
		request.setParties(factory.createPartiesType());
		request.getParties().getOtherParty().add(agency);
		List<String> names = new ArrayList<>();
		for (OrderItemEntry entry : new CreateOrderAdapter(request).getItems()) {
			names.add(entry.getParty().getLastName());
		}
		assertEquals(List.of("Albers", "Brandt"), names);
	}

	@Test
	void orderWhoseShipmentsHaveDifferentFormatsReportsTheConflict() {
		ObjectFactory factory = new ObjectFactory();
		CreateOrderRequestType request = factory.createCreateOrderRequestType();
		request.setOrderHeader(factory.createOrderHeaderRequestCreateType());
		ShipmentItemRequestCreateType item = factory.createShipmentItemRequestCreateType();
		// Two shipments of one item with different format codes. getShipmentFormat has no single
		// answer, so it must throw ClientException rather than pick one.
		for (String format : List.of("S", "K")) {
			ShipmentCreateRequestType shipment = factory.createShipmentCreateRequestType();
			shipment.setFormat(format);
			item.getShipment().add(shipment);
		}
		request.getShipmentItem().add(item);
		assertThrows(ClientException.class, () -> new CreateOrderAdapter(request).getShipmentFormat());
	}

	@Test
	void fetchedAndChangedOrdersWhoseShipmentsHaveDifferentFormatsReportTheConflict() throws Exception {
		ObjectFactory factory = new ObjectFactory();
		GetOrderResponseType response = factory.createGetOrderResponseType();
		response.setOrderHeader(factory.createOrderHeaderResponseGetType());
		// The fetched order and the change share one order id, so both readers see the same order
		// with the same conflicting formats.
		response.getOrderHeader().setOrderID("1234567846000000001");
		ChangeOrderRequestType change = factory.createChangeOrderRequestType();
		change.setOrderHeader(factory.createOrderHeaderRequestChangeType());
		change.getOrderHeader().setOrderID("1234567846000000001");
		ShipmentItemResponseGetType item = factory.createShipmentItemResponseGetType();
		ShipmentItemRequestChangeType changeItem = factory.createShipmentItemRequestChangeType();
		// a shipment without a format code is left out
		changeItem.getShipment().add(factory.createShipmentChangeRequestType());
		for (String format : List.of("S", "K")) {
			ShipmentResponseType shipment = factory.createShipmentResponseType();
			shipment.setFormat(format);
			item.getShipment().add(shipment);
			ShipmentChangeRequestType changed = factory.createShipmentChangeRequestType();
			changed.setFormat(format);
			changeItem.getShipment().add(changed);
		}
		response.getShipmentItem().add(item);
		change.getShipmentItem().add(changeItem);
		// GetOrderInfo and ChangeOrder must both report the conflict, just as CreateOrderAdapter
		// does above.
		assertThrows(ClientException.class, () -> new GetOrderInfo(response).getShipmentFormat());
		assertThrows(ClientException.class, () -> new ChangeOrder(change).getShipmentFormat());
	}

	@Test
	void acceptancePointChosenInUebergabeIsSentAndFetchedBack() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = newProject();
		// "Einlieferungsstelle" of the step Übergabe, as its field stores it
		project.getFirstPartDelivery().getDelivery().setDepositOffice("GRAST-10");
		handler.shouldApply(project);
		ShipmentGroup created = handler.createProject(project);
		// The deposit office entered for the first part delivery is sent as the create request's
		// barcode.
		assertEquals("GRAST-10", ((CreateOrderAdapter) created.getItem()).getBarcode());
		assertTrue(holder.validate(created).isValid());
		handler.syncOrder(project);

		MailingProject fetched = new MailingProject(ProcessType.POSTAGE);
		fetched.setOrderManagement(new ProjectAmState());
		fetched.getFranking().setPostageType(Franking.FRANKIT);
		setCustomer(fetched);
		handler.setProject(holder.getGroup(project.getOrderManagement().getOrderReference()));
		handler.shouldApply(fetched);
		// After the round trip through the service, the fetched project's first part delivery
		// shows the same deposit office again.
		assertEquals("GRAST-10", fetched.getFirstPartDelivery().getDelivery().getDepositOffice());
	}

	@Test
	void projectWithTwoPartDeliveriesIsSentAsHeadAndPartOrdersWithTheirPallets() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = newProject();
		// Switches part deliveries on and adds a second part with its own franking and today's
		// date next to the first.
		project.getPartDeliveries().setActive(true);
		PartialDelivery second = new PartialDelivery();
		second.getFranking().setPostageType(Franking.FREIMACHUNGSVERMERK);
		second.getDelivery().setDate(new Date());
		project.getPartDeliveries().addDelivery(second);
		// "Anzahl Paletten" of each part delivery, as its dialog stores it
		for (PartialDelivery part : project.getPartDeliveries()) {
			// Three pallets in each part, which gives 6 pallets in all.
			project.setQuantityOfPart(part, ProductType.INFOPOST_NATIONAL, LoadCarrier.PALETTE, 3);
		}
		handler.shouldApply(project);

		// built twice, as a send that failed is retried: the parts keep their numbers and pallets
		handler.createProject(project);
		// Only the second result is checked; it must match what a single build would give.
		ShipmentGroup group = handler.createProject(project);
		CreateOrderAdapter head = (CreateOrderAdapter) group.getItem();
		// With pallets in every part, the head order's packaging is PALETTE rather than the
		// containers set in newProject.
		assertEquals(LoadCarrier.PALETTE, head.getPackaging());
		// The head's sequence number is the sum of the parts' pallets: 3 + 3 = 6.
		assertEquals(6, head.getSequenceNumber());
		// Three items: the head order and one part order for each of the two part deliveries.
		assertEquals(3, group.getItems().size());
		for (PartialDelivery part : project.getPartDeliveries()) {
			// Each part order is found under its part delivery's order number and carries only
			// that part's 3 pallets.
			assertEquals(3, ((CreateOrderAdapter) group.findItem(part.getOrderNumber())).getSequenceNumber());
		}
		// each part goes out under its own customer order number
		assertTrue(holder.validate(group).isValid());
	}

	@Test
	void orderWithTwoPartDeliveriesIsChangedAndFetchedBackWithItsQuantities() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = projectWithTwoPartDeliveriesOf6000();
		// A fixed date unlike today's, so the later check can tell the sent handover date from the
		// day of fetching.
		Date handover = new SimpleDateFormat("dd.MM.yyyy").parse("20.01.2027");
		for (PartialDelivery part : project.getPartDeliveries()) {
			part.getDelivery().setDate(handover);
		}
		handler.shouldApply(project);
		assertTrue(holder.validate(handler.createProject(project)).isValid());
		handler.syncOrder(project);
		OrderReference number = project.getOrderManagement().getOrderReference();
		// part 1 changed to 7000 and sent again: a change of its part order
		PartialDelivery first = project.getFirstPartDelivery();
		((ShipmentItem) project.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL, project.getShipmentList().get(0), first)).setSendungen(7000);
		// The first part's shipments were set from 6000 to 7000 on the line before. Only its part
		// order is asserted to become a ChangeOrder.
		ShipmentGroup changed = handler.createProject(project);
		assertInstanceOf(ChangeOrder.class, changed.findItem(first.getOrderNumber()));
		assertTrue(holder.validate(changed).isValid());
		handler.syncOrder(project);

		// fetched by the head's number into a new project without parties: both parts with their
		// quantities, and the order's sender and payer
		MailingProject fetched = new MailingProject(ProcessType.POSTAGE);
		fetched.setOrderManagement(new ProjectAmState());
		fetched.getFranking().setPostageType(Franking.FRANKIT);
		handler.setProject(holder.getGroup(number));
		handler.shouldApply(fetched);
		assertEquals(2, fetched.getPartDeliveries().getVisibleCount());
		// Indexed by part.getIndex(): part 0 is the first part, changed to 7000, and part 1 keeps
		// its 6000.
		int[] expected = { 7000, 6000 };
		for (PartialDelivery part : fetched.getPartDeliveries()) {
			assertEquals(expected[part.getIndex()], ((ShipmentItem) fetched.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL, fetched.getShipmentList().get(0), part)).getSendungen());
			// the handover date the order was sent with, not the day it was fetched
			assertEquals(handover, part.getDelivery().getDate());
		}
		// Both the customer address and the invoice address get the EKP the order was sent with.
		assertEquals(EKP, fetched.getCustomerAddress().getCustomerId());
		assertEquals(EKP, fetched.getCustomerInvoiceAddress().getCustomerId());
		// and the Bezeichnung it was sent with
		assertEquals("Mailing März", fetched.getDescription());

		// "Auftrag stornieren" from the fetched project: its part orders are cancelled
		for (PartialDelivery part : fetched.getPartDeliveries()) {
			// Cancelling sets the flag on every part delivery and then on the order state, before
			// the group is built and sent.
			part.getPostInfo().setCancelled(true);
		}
		fetched.getOrderManagement().setCancelled(true);
		assertTrue(holder.validate(handler.createProject(fetched)).isValid());
		for (PartialDelivery part : fetched.getPartDeliveries()) {
			assertEquals("CAN", standIn.getOperationalBook().getProductionState(part.getOrderNumber().getPaddedOrderId()));
		}
	}

	@Test
	void headRefusedForAWrongLoginSendsNoPartOrderAndTheRightLoginSendsTheWholeGroup() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = projectWithTwoPartDeliveriesOf6000();
		handler.shouldApply(project);
		// A wrong password, set only for this one send.
		settings.put("Password", "falsch");
		ValidationResult refused = holder.validate(handler.createProject(project));
		// Restored right after the send and before any assertion, so a failing check cannot leave
		// a wrong password in the shared map for other tests.
		settings.put("Password", AmStandIn.PASSWORD);
		// only the head's error: its part orders, which refer to it, were not sent
		assertEquals(1, refused.size());
		// The same project sent again with the right login. It still has no service number, so the
		// whole group goes out as new orders.
		assertTrue(holder.validate(handler.createProject(project)).isValid());
		handler.syncOrder(project);
		// The service now holds the head and both part orders.
		assertEquals(3, holder.getGroup(project.getOrderManagement().getOrderReference()).getItems().size());
	}

	@Test
	void palletsOfASentOrderTurnedIntoPalletsForGermanyGoOutAsAChange() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = projectWithTwoPartDeliveriesOf6000();
		handler.shouldApply(project);
		assertTrue(holder.validate(handler.createProject(project)).isValid());
		handler.syncOrder(project);
		// step Paletten: the placeholder's pallet of part 1 (no sorting given) turned into a pallet for Germany
		DestinationList pallets = project.getFirstPartDelivery().getBundleList();
		// Takes the first Dialogpost pallet listed under Placeholder.GENERAL and moves it to
		// DefaultProduct.ROOT, as the pallet step does.
		pallets.moveItem(pallets.findDestination(Placeholder.GENERAL).findUnits(ProductType.INFOPOST_NATIONAL, LoadCarrier.PALETTE).get(0), DefaultProduct.ROOT);
		ShipmentGroup changed = handler.createProject(project);
		// Moving a pallet of an order already sent turns that part's item into a ChangeOrder.
		assertInstanceOf(ChangeOrder.class, changed.findItem(project.getFirstPartDelivery().getOrderNumber()));
		assertTrue(holder.validate(changed).isValid());
		handler.syncOrder(project);

		// fetched by the head's number into a new project, part 1 with its pallet for Germany, of Dialogpost National
		MailingProject fetched = new MailingProject(ProcessType.POSTAGE);
		fetched.setOrderManagement(new ProjectAmState());
		fetched.getFranking().setPostageType(Franking.FRANKIT);
		handler.setProject(holder.getGroup(project.getOrderManagement().getOrderReference()));
		handler.shouldApply(fetched);
		// The first unit under DefaultProduct.ROOT in the fetched first part must be that pallet,
		// still of Dialogpost National.
		Consignment pallet = fetched.getFirstPartDelivery().getBundleList().findDestination(DefaultProduct.ROOT).getUnit(0);
		assertEquals(ProductType.INFOPOST_NATIONAL, pallet.getProduct());
	}

	@Test
	void ordersAreExportedAsFilesAndReadBack() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = newProject();
		handler.shouldApply(project);
		ShipmentGroup group = handler.createProject(project);
		CreateOrderAdapter order = (CreateOrderAdapter) group.getItem();
		// the export action writes files only for a payer without a bank account
		assertFalse(group.hasFinancialAccount());
		// A new temporary directory, so files from earlier runs cannot be read back.
		File dir = Files.createTempDirectory("am-export").toFile();
		// The file name is derived from the same key that exportTo receives next.
		File file = new File(dir, holder.deriveFileName("ABCDEFGHIJKL4712"));
		holder.exportTo(group, "ABCDEFGHIJKL4712", file);
		// exportTo also leaves a marker file with the suffix .ok next to the written file.
		assertTrue(new File(file.getPath() + ".ok").exists());

		// Reading the single file back gives a group whose item is again a new-order request.
		CreateOrderAdapter read = assertInstanceOf(CreateOrderAdapter.class, holder.loadFiles(List.of(file)).getItem());
		assertEquals(order.getOrderReference(), read.getOrderReference());
		// The project's description "Mailing März" comes back as the recipient name.
		assertEquals("Mailing März", read.getRecipientName());
		assertEquals(order.getEntries(), read.getEntries());
		assertEquals(LoadCarrier.BEHAELTER, read.getPackaging());
		// the payer pays by PostCard in the project made from the file too
		assertEquals(EKP + "123456", read.getDeliveryAddress().getPostCardId());

		// a head and a part of it, written as one bulk file, come back as one group
		CreateOrderAdapter part = new CreateOrderAdapter(new OrderReference(EKP, "4713"));
		// Its account info is its own reference, and the master id below links it to the head
		// order.
		part.setAccountInfo(part.getOrderReference());
		part.setPackageType(OrderType.TEILEINLIEFERUNG);
		part.setMasterId(order.getOrderReference());
		File bulk = new File(dir, "bulk.xml");
		// forItem puts the part into a group together with the head, and all of it goes into one
		// file.
		holder.exportTo(group.forItem(part), "ABCDEFGHIJKL4713", bulk);
		ShipmentGroup both = holder.loadFiles(List.of(bulk));
		// Read back, the head is the group's item again and the part is the second of its two
		// items.
		assertEquals(order.getOrderReference(), both.getItem().getOrderReference());
		assertEquals(2, both.getItems().size());
	}

	@Test
	void cancelledProjectIsExportedAsACancellationOfItsOrder() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = newProject();
		handler.shouldApply(project);
		assertTrue(holder.validate(handler.createProject(project)).isValid());
		handler.syncOrder(project);
		OrderReference number = project.getOrderManagement().getOrderReference();

		// flagged as the cancel action flags it, then written to a file instead of sent
		project.getOrderManagement().setCancelled(true);
		// A temporary file that holds the cancellation instead of sending it.
		File file = new File(Files.createTempDirectory("am-cancel").toFile(), "cancel.xml");
		holder.exportTo(handler.createProject(project), "ABCDEFGHIJKL4715", file);
		String xml = Files.readString(file.toPath());
		// The written XML must be a cancellation request naming the padded order id, not a change
		// of the order.
		assertTrue(xml.contains("<cancelOrderRequest"), xml);
		assertTrue(xml.contains("<OrderID>" + number.getPaddedOrderId() + "</OrderID>"), xml);
		assertFalse(xml.contains("changeOrderRequest"), xml);
	}

	@Test
	void presseProjectIsSentWithItsQuantities() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		// A press project with a national and an international press product.
		MailingProject project = newPressProject(ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSE_BUCH_INTERNATIONAL);
		// The BASIC service tier for the first part delivery.
		project.getFirstPartDelivery().getDelivery().setServiceTier(ServiceTier.BASIC);
		// the quantities of the step Mengen
		ProjectPlan plan = new ProjectPlan(project);
		plan.setRegionCount(Region.DEUTSCHLAND, 8000);
		plan.setRegionCount(Region.INTERNATIONAL_ECONOMY_EU, 300);
		handler.shouldApply(project);

		// the press positions go out as the order's shipment items
		assertTrue(holder.validate(handler.createProject(project)).isValid());
		handler.syncOrder(project);
		// the service holds a shipment item of each quantity
		PostageOrderReader sent = holder.getGroup(project.getOrderManagement().getOrderReference()).getShipments().get(0);
		List<Integer> counts = new ArrayList<>();
		// Collects the count of each amount in the order getAllAmounts returns them, so the
		// expected list is order-sensitive.
		for (BigDecimal shipment : sent.getAllAmounts()) {
			counts.add(sent.getCountFor(shipment));
		}
		assertEquals(List.of(8000, 300), counts);
	}

	@Test
	void presseInternationalProjectIsSentWithItsPayer() throws Exception {
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		MailingProject project = newPressProject(ProductType.PRESSE_BUCH_INTERNATIONAL);
		// Only the international product with 300 items, and 2 containers.
		new ProjectPlan(project).setRegionCount(Region.INTERNATIONAL_ECONOMY_EU, 300);
		project.setQuantity(ProductType.PRESSE_BUCH_INTERNATIONAL, LoadCarrier.BEHAELTER, 2);
		handler.shouldApply(project);

		// international products alone go out with the project's payer and get a number
		ShipmentGroup group = handler.createProject(project);
		// The payer goes out as the delivery address, with the EKP from setCustomer as its
		// customer id.
		assertEquals(EKP, ((CreateOrderAdapter) group.getItem()).getDeliveryAddress().getCustomerId());
		assertTrue(holder.validate(group).isValid());
		handler.syncOrder(project);
		// A number from the service replaces the customer reference, just as it does for
		// Dialogpost.
		assertFalse(project.getOrderManagement().getOrderReference().isCustomerId());
	}

	/** A Presse project of these products, with its customer and date, switched on for transmission. */
	private static MailingProject newPressProject(ProductType... products) throws Exception {
		// Creates a ProjectManager only when none exists yet, whichever helper runs first.
		if (ProjectManager.getInstance() == null) {
			new ProjectManager();
		}
		MailingProject project = new MailingProject(ProcessType.PRESS);
		for (ProductType product : products) {
			project.getProducts().add(product);
		}
		// Switched on and in state AUFTRAG, with a fresh customer reference. That reference is
		// what makes the first createProject build a new order.
		ProjectAmState am = new ProjectAmState();
		am.setActive(true);
		am.setState(DetailStatus.AUFTRAG);
		am.addOrder(OrderUtils.createOrderReference());
		project.setOrderManagement(am);
		setCustomer(project);
		// The handover date is today.
		project.getFirstPartDelivery().getDelivery().setDate(new Date());
		return project;
	}

	/**
	 * A Dialogpost project as the user fills it: product, customer, franking, one variant, the
	 * handover date and three containers, with order management switched on.
	 */
	private static MailingProject newProject() throws Exception {
		// The same one-time creation as in newPressProject.
		if (ProjectManager.getInstance() == null) {
			new ProjectManager();
		}
		MailingProject project = new MailingProject(ProcessType.POSTAGE);
		project.getProducts().add(ProductType.INFOPOST_NATIONAL);
		project.setDescription("Mailing März");
		ProjectAmState am = new ProjectAmState();
		am.setActive(true);
		am.setState(DetailStatus.AUFTRAG);
		// the customer order number the data exchange step adds identifies the new order
		am.addOrder(OrderUtils.createOrderReference());
		project.setOrderManagement(am);
		project.getFranking().setPostageType(Franking.FREIMACHUNGSVERMERK);
		setCustomer(project);
		// Standard format for Dialogpost on the first shipment variant. A single format lets the
		// order report one format without a conflict.
		project.getShipmentList().get(0).setFormat(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
		project.getFirstPartDelivery().getDelivery().setDate(new Date());
		// Three containers; the first test later raises them to 5.
		project.setQuantity(ProductType.INFOPOST_NATIONAL, LoadCarrier.BEHAELTER, 3);
		return project;
	}

	/**
	 * One party with the EKP as customer id becomes sender, submitter and customer address. The
	 * fetched projects expect this EKP back as sender and payer.
	 */
	private static void setCustomer(MailingProject project) {
		Party customer = new Party();
		customer.setCustomerId(EKP);
		customer.setName("Versand GmbH");
		// "Kunden-/Kartennummer" of the customer: the payer pays by PostCard
		customer.setPostCardNumber("123456");
		project.setOriginator(customer);
		project.setSubmitter(customer);
		// Stores the party as the project's customer address; the second argument is true.
		project.getCustomers().replaceAddress(customer, true);
	}

	/** A new project with two part deliveries of 6000 shipments and 3 pallets each, as their dialog stores them. */
	private static MailingProject projectWithTwoPartDeliveriesOf6000() throws Exception {
		// newProject followed by the split into two parts, for the tests that need both.
		MailingProject project = newProject();
		splitIntoTwoPartsOf6000(project);
		return project;
	}

	/** Two part deliveries of 6000 shipments and 3 pallets each in the project, as their dialog stores them. */
	static void splitIntoTwoPartsOf6000(MailingProject project) {
		// Same steps as the part-delivery test: activate parts and add a second part with its own
		// franking and date.
		project.getPartDeliveries().setActive(true);
		PartialDelivery second = new PartialDelivery();
		second.getFranking().setPostageType(Franking.FREIMACHUNGSVERMERK);
		second.getDelivery().setDate(new Date());
		project.getPartDeliveries().addDelivery(second);
		// For each of the two parts: 6000 Dialogpost shipments on the first variant and 3 pallets,
		// so the head order sums to 12000 shipments and 6 pallets.
		for (PartialDelivery part : project.getPartDeliveries()) {
			((ShipmentItem) project.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL, project.getShipmentList().get(0), part)).setSendungen(6000);
			project.setQuantityOfPart(part, ProductType.INFOPOST_NATIONAL, LoadCarrier.PALETTE, 3);
		}
	}
}
