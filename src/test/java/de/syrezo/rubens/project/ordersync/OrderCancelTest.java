package de.syrezo.rubens.project.ordersync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.brochures.MainWindow;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.stubs.am.AmStandIn;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Sending and cancelling an order in the program: a project with a customer order number is sent as a new order
 * with the button "Auftrag übermitteln" of its data exchange step and takes over the order
 * service's number; it is cancelled with the button "Auftrag stornieren", the warning answered yes;
 * the order service then reports the order cancelled and refuses a change to it. Saved under
 * another name, the project leaves its first file as it was.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OrderCancelTest {

	private static final String EKP = "1234567846";
	private static AmStandIn standIn;
	private static MainWindow frame;

	@BeforeAll
	static void startProgram() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		standIn = new AmStandIn(port);
		System.setProperty("AM_URL", standIn.getOperationalUrl());
		System.setProperty("AM_CERT_URL", standIn.getCertificationUrl());
		frame = (MainWindow) ProgramStart.start("-canceltest");
		// Settings > Datenaustausch: order management through the web service, with the login.
		AmSettings settings = ServiceLocator.get(AmSettings.class);
		settings.setUser(AmStandIn.USER);
		settings.setPassword(AmStandIn.PASSWORD);
		settings.setCustomerEkp(EKP);
		settings.setCertified(false);
		settings.setAmEnabled(true);
		settings.setWebserviceEnabled(true);
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	@Order(1)
	void sentOrderIsCancelledFromTheDataExchangeStep() throws Exception {
		ListModel<?> steps = newProject("Dialogpost - National/International");
		MailingProject project = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
		SwingUtilities.invokeAndWait(() -> fill(project));

		ProjectStep exchange = null;
		for (int i = 0; i < steps.getSize(); i++) {
			if ("Datenaustausch".equals(((ProjectStep) steps.getElementAt(i)).getTitle())) {
				exchange = (ProjectStep) steps.getElementAt(i);
			}
		}
		ProjectStep step = exchange;
		// Projektdaten: announced in advance before it is sent; once sent, the order is locked
		ProjectStep data = null;
		for (int i = 0; i < steps.getSize(); i++) {
			if ("Projektdaten".equals(((ProjectStep) steps.getElementAt(i)).getTitle())) {
				data = (ProjectStep) steps.getElementAt(i);
			}
		}
		ProjectStep dataStep = data;
		SwingUtilities.invokeAndWait(() -> {
			frame.showStep(dataStep);
			AbstractButton announce = ProgramStart.button((Container) dataStep.getView(), "Als Vorankündigung");
			assertTrue(announce.isEnabled());
			announce.doClick();
			frame.showStep(step);
		});
		assertTrue(project.getOrderManagement().isAnnouncedInAdvance());

		SwingUtilities.invokeAndWait(() -> {
			try {
				ProjectManager.getInstance().saveAs(ProjectManager.getInstance().getCurrentProject(),
						ProjectManager.getInstance().getRootDirectory(), "Storno");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});

		// the window checks the filled project again (its refresh timer) before the step is shown
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> { });

		// sent with "Auftrag übermitteln" as a new order under its customer order number alone;
		// the order service's number is taken over once it went through
		AtomicReference<AbstractButton> send = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			frame.showStep(step);
			frame.getController().updateActionStates();
			send.set(ProgramStart.button((Container) step.getView(), "Auftrag übermitteln"));
		});
		assertTrue(send.get().isEnabled());
		SwingUtilities.invokeLater(send.get()::doClick);
		long end = System.currentTimeMillis() + 30_000;
		while (project.getOrderManagement().getOrderNumber() == null) {
			assertTrue(System.currentTimeMillis() < end, "not sent");
			SwingUtilities.invokeLater(OrderCancelTest::answerYes);
			Thread.sleep(100);
		}
		OrderReference number = project.getOrderManagement().getOrderReference();
		assertFalse(number.isCustomerId());
		assertNotNull(standIn.getOperationalBook().getProductionState(number.getPaddedOrderId()));
		OrderHolder holder = OrderHolder.getInstance();
		// the send task lays the step out again once the number is taken over
		AtomicReference<AbstractButton> cancel = new AtomicReference<>();
		end = System.currentTimeMillis() + 30_000;
		while (cancel.get() == null || !cancel.get().isEnabled()) {
			assertTrue(System.currentTimeMillis() < end, "no enabled \"Auftrag stornieren\"");
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				frame.getController().updateActionStates();
				cancel.set(ProgramStart.button((Container) step.getView(), "Auftrag stornieren"));
			});
		}
		SwingUtilities.invokeLater(cancel.get()::doClick);
		// the warning is answered yes; the order is cancelled, then the action takes the order
		// numbers off the project's parts on the event thread and ends there
		end = System.currentTimeMillis() + 30_000;
		while (!"CAN".equals(standIn.getOperationalBook().getProductionState(number.getPaddedOrderId()))
				|| project.getPartDeliveries().getLastDelivery().getOrderNumber() != null) {
			assertTrue(System.currentTimeMillis() < end, "not cancelled");
			SwingUtilities.invokeAndWait(OrderCancelTest::answerYes);
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> { });

		// fetched again, the order is cancelled; the project no longer carries the cancel flag
		ShipmentGroup fetched = holder.getGroup(number);
		assertEquals(ProductionState.STORNIERT, fetched.getItem().getProductionState());
		assertTrue(fetched.getItem().isClosed());
		assertFalse(project.getOrderManagement().isCancelled());

		// a change to the cancelled order is refused
		ChangeOrder change = new ChangeOrder(number, new Date());
		change.setDelivery(DetailStatus.AUFTRAG);
		change.setNote("Nachtrag");
		assertFalse(holder.validate(new SingleShipmentGroup(change)).isValid());

		// changed and saved under another name, the project is written there alone; the
		// file it came from stays as it was saved
		PostProject current = (PostProject) ProjectManager.getInstance().getCurrentProject();
		File original = current.getFile();
		String saved = Files.readString(original.toPath());
		AtomicBoolean written = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			project.setDescription("Mailing April");
			try {
				ProjectManager.getInstance().saveAs(current, ProjectManager.getInstance().getRootDirectory(), "Kopie");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			written.set(true);
		});
		end = System.currentTimeMillis() + 30_000;
		while (!written.get()) {
			assertTrue(System.currentTimeMillis() < end, "saving does not end");
			Thread.sleep(100);
		}
		assertEquals(saved, Files.readString(original.toPath()));
		assertTrue(Files.readString(current.getFile().toPath()).contains("Mailing April"));
	}

	@Test
	@Order(2)
	void partChangedInASentOrderKeepsTheTotalOfAllParts() throws Exception {
		Object before = ProjectManager.getInstance().getCurrentProject();
		newProject("Dialogpost - National/International");
		long end = System.currentTimeMillis() + 20_000;
		while (ProjectManager.getInstance().getCurrentProject() == before) {
			assertTrue(System.currentTimeMillis() < end, "no new project");
			Thread.sleep(100);
		}
		MailingProject project = ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
		OrderHolder holder = OrderHolder.getInstance();
		OrderSyncHandler handler = new OrderSyncHandler();
		handler.attach(holder);
		SwingUtilities.invokeAndWait(() -> {
			fill(project);
			OrderHolderTest.splitIntoTwoPartsOf6000(project);
		});
		handler.shouldApply(project);
		assertTrue(holder.validate(handler.createProject(project)).isValid());
		handler.syncOrder(project);
		// the second part changed to 7000 once the order is held by the service: the total of
		// the part deliveries follows all parts, not the first one
		SwingUtilities.invokeAndWait(() -> ((ShipmentItem) project.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL,
				project.getShipmentList().get(0), project.getPartDeliveries().get(1))).setSendungen(7000));
		assertEquals(13000, project.getPartDeliveries().getShipmentCount());
	}

	@Test
	@Order(3)
	void cancelledOrderWithPartDeliveriesIsSentAgainAsANewOrder() throws Exception {
		MailingProject project = newMailingProject("Dialogpost - National/International");
		SwingUtilities.invokeAndWait(() -> {
			fill(project);
			OrderHolderTest.splitIntoTwoPartsOf6000(project);
			try {
				ProjectManager.getInstance().saveAs(ProjectManager.getInstance().getCurrentProject(),
						ProjectManager.getInstance().getRootDirectory(), "Teile");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		send(project);
		OrderReference first = project.getOrderManagement().getOrderReference();
		// "Auftrag stornieren", the warning answered yes: the project is left without its numbers
		SwingUtilities.invokeLater(() -> OrderActions.getInstance().getCancelAction().actionPerformed(null));
		long end = System.currentTimeMillis() + 30_000;
		while (project.getOrderManagement().getOrderReference() != null) {
			assertTrue(System.currentTimeMillis() < end, "not cancelled");
			SwingUtilities.invokeAndWait(OrderCancelTest::answerYes);
			Thread.sleep(100);
		}

		// sent again under a new customer order number: a new head order with its two parts
		SwingUtilities.invokeAndWait(() -> project.getOrderManagement().addOrder(OrderUtils.createOrderReference()));
		send(project);
		assertFalse(first.equals(project.getOrderManagement().getOrderReference()));
		for (PartialDelivery part : project.getPartDeliveries()) {
			assertEquals("PLA", standIn.getOperationalBook().getProductionState(part.getOrderNumber().getPaddedOrderId()));
		}
	}

	@Test
	@Order(4)
	void newStreifbandzeitungIsNotOfferedForSendingOnQuit() throws Exception {
		// Datenaustausch: "Auftragsmanagement in neuen Projekten aktivieren"
		ServiceLocator.get(AmSettings.class).setAmEnabledInProjectsByDefault(true);
		MailingProject project = newMailingProject("Streifbandzeitung");
		assertTrue(project.hasActiveOrderManagement());
		// Projekt > Beenden asks to send the changes only while "Auftrag übermitteln" is enabled;
		// without an order number there is nothing to send
		SwingUtilities.invokeAndWait(() -> frame.getController().updateActionStates());
		assertFalse(OrderActions.getInstance().getSubmitAction().isEnabled());
	}

	/** Projekt > Neu > the kind: the new project, once it is open; the one before is closed unsent and unsaved. */
	private static MailingProject newMailingProject(String kind) throws Exception {
		Object before = ProjectManager.getInstance().getCurrentProject();
		newProject(kind);
		long end = System.currentTimeMillis() + 20_000;
		while (ProjectManager.getInstance().getCurrentProject() == before || ProjectManager.getInstance().getCurrentProject() == null) {
			assertTrue(System.currentTimeMillis() < end, "no new project");
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					AbstractButton no = window.isShowing() && window instanceof JDialog ? ProgramStart.button((Container) window, "No") : null;
					if (no != null) {
						SwingUtilities.invokeLater(no::doClick);
					}
				}
			});
			Thread.sleep(100);
		}
		return ((PostProject) ProjectManager.getInstance().getCurrentProject()).getMailingProject();
	}

	/** Sent as the order actions send it, until the head and its parts have the service's numbers. */
	private static void send(MailingProject project) throws Exception {
		SwingUtilities.invokeLater(OrderActions.getInstance()::submit);
		long end = System.currentTimeMillis() + 30_000;
		while (project.getOrderManagement().getOrderNumber() == null
				|| project.getPartDeliveries().getLastDelivery().getOrderNumber().isCustomerId()) {
			assertTrue(System.currentTimeMillis() < end, "not sent");
			SwingUtilities.invokeLater(OrderCancelTest::answerYes);
			Thread.sleep(100);
		}
	}

	/** Projekt > Neu > the kind: the step list of the new project, once it is filled. */
	private static ListModel<?> newProject(String kind) throws Exception {
		AtomicReference<JMenuItem> item = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			JMenu newMenu = (JMenu) frame.getJMenuBar().getMenu(0).getItem(0);
			for (int i = 0; i < newMenu.getItemCount(); i++) {
				if (newMenu.getItem(i) != null && kind.equals(newMenu.getItem(i).getText())) {
					item.set(newMenu.getItem(i));
				}
			}
		});
		SwingUtilities.invokeLater(item.get()::doClick);
		long end = System.currentTimeMillis() + 20_000;
		while (System.currentTimeMillis() < end) {
			AtomicReference<ListModel<?>> steps = new AtomicReference<>();
			SwingUtilities.invokeAndWait(() -> {
				MainWindow.StepList list = ProgramStart.find(frame.getContentPane(), MainWindow.StepList.class);
				if (list != null && list.getModel().getSize() > 0) {
					steps.set(list.getModel());
				}
			});
			if (steps.get() != null) {
				return steps.get();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no steps shown");
	}

	/** The order data as OrderHolderTest fills them, with order management switched on. */
	private static void fill(MailingProject project) {
		project.getProducts().add(ProductType.INFOPOST_NATIONAL);
		project.setDescription("Mailing März");
		ProjectAmState am = new ProjectAmState();
		am.setActive(true);
		am.setState(DetailStatus.AUFTRAG);
		am.addOrder(OrderUtils.createOrderReference());
		project.setOrderManagement(am);
		project.getFranking().setPostageType(Franking.FREIMACHUNGSVERMERK);
		Party customer = new Party();
		customer.setCustomerId(EKP);
		customer.setName("Versand GmbH");
		customer.setStreet("Hauptstr. 5");
		customer.setZip("53113");
		customer.setCity("Bonn");
		// the payer pays by PostCard ("Kunden-/Kartennummer")
		customer.setPostCardNumber("2512345");
		project.setOriginator(customer);
		project.setSubmitter(customer);
		project.getCustomers().replaceAddress(customer, true);
		project.getShipmentList().get(0).setFormat(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
		project.getFirstPartDelivery().getDelivery().setDate(new Date());
		// the data exchange step sends only a project whose checks find no error: its handover
		// needs an Einlieferungsstelle
		project.getFirstPartDelivery().getDelivery().setDepositOffice("Briefzentrum 53");
		project.setQuantity(ProductType.INFOPOST_NATIONAL, LoadCarrier.BEHAELTER, 3);
		// Sendungen with a shipping schedule (combined quantities carry one): the cancellation's
		// pricing compares it with the order as sent before, which a project sent from here lacks
		ShipmentItem quantity = (ShipmentItem) project.getQuantities().getMenge(ProductType.INFOPOST_NATIONAL, project.getShipmentList().get(0));
		quantity.setSendungen(6000);
		quantity.setShippingSchedule(new Destinations());
	}

	/** Answers the message box shown, if one is, with its first button (yes), as ProgramStart does. */
	private static void answerYes() {
		for (Window window : Window.getWindows()) {
			JOptionPane pane = window.isShowing() && window instanceof JDialog ? ProgramStart.find((Container) window, JOptionPane.class) : null;
			if (pane != null) {
				SwingUtilities.invokeLater(ProgramStart.find(pane, AbstractButton.class)::doClick);
			}
		}
	}
}
