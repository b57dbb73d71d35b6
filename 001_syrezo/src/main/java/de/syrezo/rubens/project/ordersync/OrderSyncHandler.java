/*
 * Keeps a mailing project in step with the remote order system (the AM side) and turns the project
 * back into order models for sending. attach stores the controller and has to come first.
 * shouldApply then records the project in order, registers the change rules, may fetch newer
 * remote data after asking the user, runs the copy steps and saves. createProject builds a
 * ShipmentGroup and runs the follow-up allocators, and onDetach clears order and the rules. In
 * between, onEvent and propertyChange feed events to the registered rules and add the resulting
 * change notices to the order management.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.CancelledException;
import de.syrezo.am.client.OrderErrorException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.client.ServerException;
import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.common.ErrorMessageType;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.core.exceptions.AmCredentialsException;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.links.RedirectUrls;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.xml.XmlException;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.listener.ChangeHandler;
import de.syrezo.rubens.project.ordersync.changes.AddressChangeRule;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.changes.ContentChangeRule;
import de.syrezo.rubens.project.ordersync.changes.CustomerChangeRule;
import de.syrezo.rubens.project.changes.DimensionChangeRule;
import de.syrezo.rubens.project.ordersync.changes.FrankingChangeRule;
import de.syrezo.rubens.project.changes.ItemChangeRule;
import de.syrezo.rubens.project.ordersync.changes.NoteChangeRule;
import de.syrezo.rubens.project.ordersync.changes.PackagingChangeRule;
import de.syrezo.rubens.project.changes.PaymentTypeChangeRule;
import de.syrezo.rubens.project.changes.PrepaymentChangeRule;
import de.syrezo.rubens.project.ordersync.changes.ProductChangeRule;
import de.syrezo.rubens.project.changes.ProductDispatchRule;
import de.syrezo.rubens.project.ordersync.changes.ReferenceChangeRule;
import de.syrezo.rubens.project.ordersync.changes.SenderChangeRule;
import de.syrezo.rubens.project.ordersync.changes.ServiceChangeRule;
import de.syrezo.rubens.project.ordersync.changes.WeightChangeRule;
import de.syrezo.rubens.project.consignment.AddressStep;
import de.syrezo.rubens.project.ordersync.consignment.ContractStep;
import de.syrezo.rubens.project.ordersync.consignment.FinalizeStep;
import de.syrezo.rubens.project.consignment.FrankingValidationStep;
import de.syrezo.rubens.project.consignment.ItemFlagUpdater;
import de.syrezo.rubens.project.consignment.KilotarifPriceStep;
import de.syrezo.rubens.project.ordersync.consignment.NumberStep;
import de.syrezo.rubens.project.ordersync.consignment.OrderInfoStep;
import de.syrezo.rubens.project.consignment.OrderStep;
import de.syrezo.rubens.project.consignment.PackagingStep;
import de.syrezo.rubens.project.consignment.PlainLineBuilder;
import de.syrezo.rubens.project.consignment.PressDistributionProcessor;
import de.syrezo.rubens.project.ordersync.consignment.PressPrepStep;
import de.syrezo.rubens.project.consignment.PriceTotalStep;
import de.syrezo.rubens.project.consignment.ProductDispatcher;
import de.syrezo.rubens.project.consignment.ProductVariantApplier;
import de.syrezo.rubens.project.consignment.ProductVariantCollector;
import de.syrezo.rubens.project.consignment.ServiceLineBuilder;
import de.syrezo.rubens.project.consignment.ShipmentFormatResolver;
import de.syrezo.rubens.project.consignment.TotalCheckStep;
import de.syrezo.rubens.project.ordersync.consignment.ValidityStep;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.CreateOrderAdapter;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.conversion.ShipmentModelBase;
import de.syrezo.rubens.project.ordersync.conversion.SubmittedOrder;
import de.syrezo.rubens.project.pricing.Allocator;
import de.syrezo.rubens.project.pricing.CountingAllocator;
import de.syrezo.rubens.project.pricing.DeliveryDataWriter;
import de.syrezo.rubens.project.pricing.HeaderFieldsWriter;
import de.syrezo.rubens.project.pricing.InfopostInternationalPricing;
import de.syrezo.rubens.project.ordersync.pricing.InfopostNationalPricing;
import de.syrezo.rubens.project.pricing.BundleOrder;
import de.syrezo.rubens.project.pricing.ItemPostageProcessor;
import de.syrezo.rubens.project.ordersync.pricing.KatalogPricing;
import de.syrezo.rubens.project.pricing.KilotarifCalculator;
import de.syrezo.rubens.project.pricing.PartyCollector;
import de.syrezo.rubens.project.pricing.RateAllocator;
import de.syrezo.rubens.project.pricing.RemarkWriter;
import de.syrezo.rubens.project.pricing.RfidActivationPricing;
import de.syrezo.rubens.project.pricing.ShipmentSubmission;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.bushe.swing.event.annotation.EventSubscriber;
import org.slf4j.LoggerFactory;

/**
 * Betreut die Beziehungen zwischen dem Anwendungs- und dem AM-System. Also
 * das Verschieben der Daten zum AM-System und das Holen der Auftraege und deren
 * Aktualisierung.
 * <p>
 * Die Konvertierung der Daten wird in eigenen Klassen vorgenommen.
 */
public class OrderSyncHandler implements ChangeHandler {

   /**
    * Title of every confirmation and choice dialog this class opens.
    */
   private static final String confirmationTitle = "Bestätigung";

   /**
    * registerListeners fills this list and onDetach empties it. onEvent and propertyChange ask
    * each rule for notices, so with an empty list both add only an empty set.
    */
   private final List<ChangeRule> listeners = new LinkedList<>();
   /**
    * Set by attach. shouldApply, fetchOrderInfo and applyPreviousCodesSetting dereference it, so
    * they need attach to run first.
    */
   private OrderController controller;

   /** Aus dem AM-System geladene Auftragsdaten; wird nach shouldApply() zurueckgesetzt */
   private ShipmentGroup project;
   /** Für die Konvertierung in das Projekt */
   private final OrderInfoStep orderConverter = new OrderInfoStep();
   /** Dieser Auftrag wird gerade zum Bearbeiten bereitgestellt */
   private MailingProject order;

   /**
    * Holt die aktuellen Zustandsdaten im AM-System und uebertraegt diese auf
    * eine Projektinstanz.
    * @throws AmBaseException  falls der Fetch des AM-Status fehlschlaegt
    * @throws AmCredentialsException
    *       falls der Abruf des AM-Status abgebrochen wird
    */
   public void syncOrder(MailingProject mailingProject)
         throws AmBaseException, AmCredentialsException {
      // fetchOrderInfo returns null instead of throwing when the user chooses to go on after a
      // fetch error, or when an error code is reported that is not shown to the user. That null
      // becomes a ClientException here.
      ShipmentContainer orderInfo = fetchOrderInfo(mailingProject.getOrderManagement().getOrderReference());
      if (orderInfo == null) {
         throw new ClientException("order info not found");
      }
      applyOrderInfo(mailingProject, orderInfo);
   }

   /**
    * Uebernimmt die Informationen des AM-Statusabrufs auf eine Projektinstanz.
    */
   private void applyOrderInfo(MailingProject mailingProject,
         ShipmentContainer orderInfo) throws AmBaseException {
      // The root entry updates the project-wide order management before any delivery is looked at.
      orderConverter.apply(mailingProject.getOrderManagement(),
            orderInfo.getRootEntry());

      for (PartialDelivery partialDelivery : mailingProject.getPartDeliveries()) {
         // A delivery without an order number cannot be matched to an entry and stays unchanged.
         if (partialDelivery.getOrderNumber() != null) {
            OrderElement entry = orderInfo.getEntry(partialDelivery.getOrderNumber());
            // When the container does not know the number, the delivery's post info stays as it
            // was, but the reference check below still runs.
            if (entry != null) {
               orderConverter.apply(partialDelivery.getPostInfo(), entry);
            }
            // When the delivery is still known by a customer id but its post info now carries a
            // reference that is not one, the delivery's number is replaced by that reference, so
            // later lookups use it.
            if (partialDelivery.getOrderNumber().isCustomerId()
                  && !partialDelivery.getPostInfo().getOrderReference().isCustomerId())
            {
               partialDelivery.setOrderNumber(partialDelivery.getPostInfo().getOrderReference());
            }
         }
      }
   }

   /**
    * Must run before shouldApply and createProject work with controller.
    */
   public void attach(OrderController orderController) {
      // The controller is stored before applyPreviousCodesSetting runs, because that method reads
      // the config through it.
      controller = orderController;
      applyPreviousCodesSetting();
   }

   /**
    * Runs on every shouldApply, and only onDetach clears the list. Without a release in between,
    * rules are added twice. Their results land in sets, so the topics stay the same.
    */
   private void registerListeners() {
      addListener(new WeightChangeRule());
      addListener(new AddressChangeRule());
      addListener(new CustomerChangeRule());
      addListener(new ServiceChangeRule());
      addListener(new DimensionChangeRule());
      addListener(new ProductChangeRule());
      addListener(new ItemChangeRule());
      addListener(new FrankingChangeRule());
      addListener(new PackagingChangeRule());
      addListener(new ReferenceChangeRule());
      addListener(new ProductDispatchRule());
      addListener(new PaymentTypeChangeRule());
      addListener(new PrepaymentChangeRule());
      addListener(new SenderChangeRule());
      addListener(new ContentChangeRule());
      addListener(new ClientChangeRule());
      addListener(new NoteChangeRule());
   }

   /**
    * Liefert die Schritte, mit denen die Auftragsdaten in das Projekt
    * uebernommen werden.
    * @param project
    *       Project with process type
    * @return Liste von Preparation handlern
    */
   private List<OrderStep> buildCopyHandlers(ProjectKind project) {
      // Order matters: orderConverter runs first, FinalizeStep last, and the steps for the process
      // kind run in between. A kind that matches none of the four branches gets only the six
      // common steps and FinalizeStep.
      List<OrderStep> handlers = new ArrayList<>();
      // This is the same converter instance that applyOrderInfo uses, so both paths convert order
      // information the same way.
      handlers.add(orderConverter);
      handlers.add(new NumberStep());
      handlers.add(new TotalCheckStep());
      handlers.add(new ValidityStep());
      handlers.add(new AddressStep());
      handlers.add(new FrankingValidationStep());
      if (ProcessType.POSTAGE.equals(project)) {
         handlers.add(new ContractStep());
         handlers.add(new ProductVariantApplier());
         handlers.add(new ShipmentFormatResolver());
         // PackagingStep appears in the POSTAGE, PRESS and KILOTARIF lists, each time at its own
         // position within that sequence.
         handlers.add(new PackagingStep());
         handlers.add(new ProductDispatcher());
         handlers.add(new ProductVariantCollector());
      }
      else if (ProcessType.PRESS.equals(project)) {
         handlers.add(new PressPrepStep());
         handlers.add(new PressDistributionProcessor());
         handlers.add(new PackagingStep());
         handlers.add(new PlainLineBuilder());
         handlers.add(new ItemFlagUpdater());
      }
      else if (ProcessType.KILOTARIF.equals(project)) {
         handlers.add(new ContractStep());
         handlers.add(new PackagingStep());
         handlers.add(new KilotarifPriceStep());
         handlers.add(new PriceTotalStep());
      }
      else if (ProcessType.RFID.equals(project)) {
         // RFID adds only a service line builder to the common steps.
         handlers.add(new ServiceLineBuilder());
      }
      // final part
      handlers.add(new FinalizeStep());
      return handlers;
   }

   /**
    * Aktionen, welches nach dem Datenimport eventuell noetig werden.
    * @param pt
    *       Project with process type
    * @return Liste nachfolgender Handler
    */
   private List<Allocator> buildFollowUpHandlers(ProjectKind pt) {
      // For every kind, submission and delivery data come first and RemarkWriter comes last.
      List<Allocator> handlers = new ArrayList<>();
      handlers.add(new ShipmentSubmission());
      handlers.add(new DeliveryDataWriter());
      if (ProcessType.POSTAGE.equals(pt)) {
         handlers.add(new PartyCollector());
         // The product is read from the order field, which shouldApply sets and onDetach clears,
         // not from the project passed to createProject.
         ProductType product = order.getSingleProduct();
         switch (product) {
            case INFOPOST_NATIONAL:
               handlers.add(new InfopostNationalPricing());
               break;
            case KATALOGEINZELVERSAND:
               handlers.add(new KatalogPricing());
               break;
            case INFOPOST_INTERNATIONAL:
               handlers.add(new InfopostInternationalPricing());
               break;
            // The whole list is built before createProject runs any allocator, so an unsupported
            // POSTAGE product throws before any allocator has touched the group.
            default:
               throw new IllegalArgumentException("unsupported product " + product);
         }
         handlers.add(new CountingAllocator());
      }
      else if (ProcessType.PRESS.equals(pt)) {
         handlers.add(new PartyCollector());
         handlers.add(new HeaderFieldsWriter());
         handlers.add(new BundleOrder());
         handlers.add(new ItemPostageProcessor());
         handlers.add(new RateAllocator());
      }
      else if (ProcessType.KILOTARIF.equals(pt)) {
         handlers.add(new PartyCollector());
         handlers.add(new KilotarifCalculator());
      }
      else if (ProcessType.RFID.equals(pt)) {
         handlers.add(new PartyCollector());
         handlers.add(new RfidActivationPricing());
      }
      handlers.add(new RemarkWriter());
      return handlers;
   }

   private void addListener(ChangeRule changeRule) {
      listeners.add(changeRule);
   }

   /**
    * The next shouldApply takes over the group set here and then clears it in its finally block.
    */
   public void setProject(ShipmentGroup shipmentGroup) {
      project = shipmentGroup;
   }

   @Override
   public boolean shouldApply(MailingProject mailingProject) throws NodeException {
      // Remembered for onEvent and for buildFollowUpHandlers.
      order = mailingProject;
      registerListeners();
      ProjectAmState pams = mailingProject.getOrderManagement();
      // A preset group wins over the stored state: its item number and latest date become the
      // order reference and last change, and order management is switched on.
      if (project != null) {
         pams.setOrderReference(project.getItemNumber());
         pams.setLastModified(project.getLatestDate());
         pams.setActive(true);
      }
      // Without active order management there is nothing to compare, so the project is accepted as
      // it is.
      if (!mailingProject.hasActiveOrderManagement()) {
         return true;
      }
      try {
         ShipmentContainer changes = null;
         OrderReference oRef = pams.getOrderReference();
         // Remote state is fetched only when AM is enabled, a reference is known, order management
         // is ready and the project is not flagged. Otherwise changes stays null.
         if (controller.getConfig().isAmEnabled() && null != oRef &&
               (mailingProject.isOrderManagementReady() && !mailingProject.isFlagged()))
         {
            changes = fetchOrderInfo(oRef);
            // holt Aenderungen im AM-System
            if (askFetchRemoteChanges(mailingProject, changes)) {
               // When the user answers yes, the full group is loaded and its item number overrides
               // the reference.
               project = controller.loadShipmentGroup(pams.getOrderReference());
               pams.setOrderReference(project.getItemNumber());
            }
         }
         // A preset or reloaded group is copied into the project and then also serves as the
         // container for applyOrderInfo, replacing any fetched container.
         if (project != null) {
            ProgressDialog.showMessage("Übernehme Daten in Projekt...");

            // Each copy step reads the group and writes into the project, in the order built for
            // the project's area.
            for (OrderStep step : buildCopyHandlers(mailingProject.getArea())) {
               step.processOrder(project, mailingProject);
            }
            // falls Informationen ausgelesen wurden, werden diese uebertragen
            changes = project;
         }
         // When the user declined the reload, the fetched container still goes through
         // applyOrderInfo, so status information is updated without running the copy steps.
         if (changes != null) {
            applyOrderInfo(mailingProject, changes);
         }
         if (project != null) {
            // The project is saved only when group data were copied in. A plain status update is
            // not saved here.
            try {
               mailingProject.saveChanges();
            }
            catch (XmlException e) {
               // A save failure is shown in the main window and does not abort shouldApply.
               AppContext.getInstance().getMainWindow().exceptionThrown(e);
            }
         }
      }
      catch (CancelledException e) {
         // Missing credentials keep their message and become AmCredentialsException. Other web
         // service failures are wrapped in NodeException.
         throw new AmCredentialsException(e.getMessage());
      }
      catch (AmBaseException ex) {
         throw new NodeException(ex);
      }
      finally {
         // Cleared even when an exception escapes. A group passed to setProject therefore applies
         // to exactly one shouldApply call.
         project = null;
      }
      return true;
   }

   public ShipmentGroup createProject(MailingProject mailingProject)
         throws ClientException {
      ShipmentGroup group;
      // With part deliveries, each unsettled delivery becomes its own item under a header built
      // from the order management. Otherwise one header item covers the whole project.
      if (mailingProject.hasPartDeliveries()) {
         OrderComparable header = createOrderItem(mailingProject.getOrderManagement());
         group = new PackageGroup(header, new ArrayList<>());
         for (PartialDelivery partialDelivery : mailingProject.getPartDeliveries()) {
            // Settled deliveries are left out of the group.
            if (!partialDelivery.isUnsettled()) {
               continue;
            }
            ProjectElement parcel = partialDelivery.getPostInfo();
            // A status code of 0 gets a fresh order reference before its item is built, once: a
            // send that failed is retried with it, under the order number the delivery took.
            if (parcel.getStatusCode() == 0 && parcel.getOrderNumber() == null) {
               parcel.setOrderReference(OrderUtils.createOrderReference());
            }
            // A delivery's order number is set only when it has none. An existing number is kept
            // even when the reference was just renewed above.
            if (partialDelivery.getOrderNumber() == null) {
               partialDelivery.setOrderNumber((parcel.getOrderReference()));
            }

            // createOrderItem returns null for an element that is a customer order but not
            // AM-managed, so such a delivery adds no item.
            OrderComparable item = createOrderItem(parcel);
            if (item != null) {
               group.forItem(item);
            }
         }
         for (PartialDelivery partialDelivery : mailingProject.getPartDeliveries().getDeletedDeliveries()) {
            ProjectElement parcel = partialDelivery.getPostInfo();
            // Deleted deliveries are flagged submitted and, when an item results, still added to the group.
            parcel.setSubmitted(true);
            OrderComparable deletedItem = createOrderItem(parcel);
            if (deletedItem != null) {
               group.forItem(deletedItem);
            }
         }
      }
      else {
         OrderComparable header = createOrderItem(mailingProject.getOrderManagement());
         // The single delivery takes over the project's reference and uses it as its order number,
         // so both point to the same order.
         PartialDelivery partialDelivery = (mailingProject.getFirstPartDelivery());
         partialDelivery.getPostInfo().adoptOrderReference(mailingProject.getOrderManagement().getOrderReference());
         partialDelivery.setOrderNumber((partialDelivery.getPostInfo().getOrderReference()));
         group = new SingleShipmentGroup(header);
      }
      // Daten auf geladenen und erfolgreich uebermittelten Auftrag
      // nicht mehr uebernehmen
      if (!(group.getItem() instanceof SubmittedOrder)) {
         // Allocators run in list order, each on the same group and project.
         for (Allocator allocator : buildFollowUpHandlers(mailingProject.getArea())) {
            allocator.allocate(group, mailingProject);
         }
      }
      return group;
   }

   /**
    * Legt fest, ob weiterhin die alten Produktcodes angezeigt werden sollen.
    */
   private void applyPreviousCodesSetting() {
      // When AM is disabled, the display mode is left as it is.
      if (controller.getConfig().isAmEnabled()) {
         try {
            // Old codes are shown whenever the redirect table has any value for this key, whatever
            // that value is.
            boolean display = RedirectUrls.getInstance().getValue("amusepreviousproductcodes") != null;
            PostalProduct.setDisplayMode(display);
         }
         catch (IOException ex) {
            // A failed lookup is only logged. attach goes on, and the display mode keeps its
            // previous value.
            LoggerFactory.getLogger(getClass()).error(ex.getMessage(), ex);
         }
      }
   }

   /**
    * Erzeugt das zum Zustand des Elements passende Auftragsmodell.
    * @param element
    *       Project element
    * @return Auftragsmodell oder null, falls keines passt
    */
   private OrderComparable createOrderItem(ProjectElement element) {
      ShipmentModelBase it = null;
      // Two flags pick the model. Neither set gives a CreateOrderAdapter, both set give a
      // SubmittedOrder, and AM-managed alone gives a ChangeOrder with the last change date.
      // Customer order alone matches no branch and returns null.
      if (!element.isAmManaged() && !element.isCustomerOrder()) {
         it = new CreateOrderAdapter(element.getOrderReference());
      }
      else if (element.isAmManaged() && element.isCustomerOrder()) {
         it = new SubmittedOrder(element.getOrderReference());
      }
      else if (element.isAmManaged()) {
         ChangeOrder change = new ChangeOrder(element.getOrderReference(),
               element.getLastModified());
         // A cancelled element is closed: its order goes out as a cancellation.
         if (element.isCancelled()) {
            change.setClosed(true);
         }
         it = change;
      }
      return it;
   }

   @Override
   public void onDetach(MailingProject mailingProject) {
      // After this, onEvent ignores every event until the next shouldApply, and the rules are
      // gone, so the next registration starts from an empty list.
      order = null;
      listeners.clear();
   }

   /**
    * Stellt fest, ob die im AM-System enthaltenen Informationen
    * neuer sind und uebernommen werden sollen.
    * @param mailingProject
    *       current project
    * @param amOrder
    *       Auftragsstatus aus dem AM-System
    * @return true, falls Informationen eingeholt werden sollen
    */
   private boolean askFetchRemoteChanges(MailingProject mailingProject,
         ShipmentContainer amOrder) throws AmBaseException {
      boolean answer = false;
      // The newest local date across the order management and all deliveries, or null if none is
      // known.
      Date latestClient = latestModified(mailingProject);
      Date latestServer = null;
      if (amOrder != null) {
         // An error reported by the remote side aborts with its text instead of asking the user.
         if (amOrder.hasError()) {
            throw new OrderErrorException(amOrder.getRootEntry().getErrorText());
         }
         // The server date is the newest of the root and every sub item. For example, a root at
         // 10:00 and sub items at 09:30 and 10:20 give 10:20.
         latestServer = amOrder.getRootEntry().getLastModified();
         for (OrderElement entryInfo : amOrder.getSubItems()) {
            if (latestServer.before(entryInfo.getLastModified())) {
               latestServer = entryInfo.getLastModified();
            }
         }
      }
      // Without server data no dialog appears and false is returned.
      if (latestServer != null) {
         // lokal ist noch kein Aenderungsdatum bekannt
         if (latestClient == null) {
            // No local date at all means the order exists remotely but was never loaded, so the
            // user is offered the remote state.
            int choice = Dialogs.confirm(AppContext.getInstance().getMainWindow(),
                  "Der Auftrag wurde zwischenzeitlich im AM-System angelegt."
                  + "\nMöchten Sie die den aktuellen Stand aus dem AM-System abrufen?",
                  confirmationTitle,
                  JOptionPane.YES_NO_OPTION
            );
            if (choice == JOptionPane.YES_OPTION) {
               answer = true;
            }
         }
         else if (latestClient.before(latestServer)) {
            // With a local date, the user is asked only if it is strictly older. A local 10:10
            // against a server 10:20 asks; equal dates do not.
            int choice = Dialogs.confirm(AppContext.getInstance().getMainWindow(),
                  "Teile des Auftrags wurden im AM-System geändert."
                  + "\nMöchten Sie die lokalen Daten mit den Änderungen aus dem AM-System überschreiben?",
                  confirmationTitle,
                  JOptionPane.YES_NO_OPTION
            );
            if (choice == JOptionPane.YES_OPTION) {
               // neue Anfrage zum Laden der Auftragsdaten
               answer = true;
            }
         }
      }
      return answer;
   }

   /**
    * Returns latest modifications known to the client.
    * @param mailingProject
    *       current project
    * @return Latest modification date
    */
   private Date latestModified(MailingProject mailingProject) {
      Date result = mailingProject.getOrderManagement().getLastModified();
      for (PartialDelivery partialDelivery : mailingProject.getPartDeliveries()) {
         Date date = partialDelivery.getPostInfo().getLastModified();
         if (date != null) {
            if (result == null || date.after(result)) {
               result = date;
            }
         }
      }
      return result;
   }

   private ShipmentContainer fetchOrderInfo(OrderReference reference)
         throws ServerException, AmCredentialsException {
      ShipmentContainer amOrder = null;
      try {
         amOrder = controller.loadOrderInfo(reference);
      }
      catch (ServerException ex) {
         // Decides whether the user sees the error dialog.
         boolean query = true;
         for (ErrorMessageType emt : ex.getErrors()) {
            // The loop checks every error, so this code rethrows the exception whatever other
            // codes come with it. The code below only suppresses the dialog.
            if ("518069".equals(emt.getErrCode())) {
               throw ex;
            }
            // dieser Fehlercode wird dem Benutzer nicht gemeldet
            if ("518082".equals(emt.getErrCode())) {
               query = false;
            }
         }
         if (query) {
            handleFetchError(ex);
         }
      }
      catch (Exception ex) {
         // Any other failure, including a runtime exception from the controller, goes straight to
         // the dialog.
         handleFetchError(ex);
      }
      // Stays null after any handled failure.
      return amOrder;
   }

   private void handleFetchError(Exception ex) throws AmCredentialsException {
      // Yes lets the caller go on with a null container. No throws AmCredentialsException, which
      // shouldApply and syncOrder pass upward.
      if (Dialogs.choose(AppContext.getInstance().getMainWindow(),
            MessageFormat.format("Beim Abrufen des Auftragsstatus ist es zu einem"
                  + " Fehler gekommen:\n{0}\n"
                  + "Möglicherweise wurde der Auftrag parallel im AM-System geändert.\n"
                  + "Möchten Sie dennoch das Projekt öffnen?", ex.getMessage()),
            confirmationTitle,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION
      )
      {
         throw new AmCredentialsException();
      }
   }

   /**
    * Sammelt die zu einem Ereignis gehoerenden Aenderungen fuer den
    * bereitgestellten Auftrag.
    * @param event
    *       Change event
    */
   @EventSubscriber
   public void onEvent(Object event) {
      // Events that arrive before shouldApply or after onDetach are dropped.
      if (order == null || order.getOrderManagement() == null) {
         return;
      }
      boolean update = true;
      // Other event types always trigger an update. Property changes trigger one only for this
      // property name.
      if (event instanceof PropertyChangeEvent) {
         String s = ((PropertyChangeEvent) event).getPropertyName();
         update = "am-active-vorankuendigung".equals(s);
      }
      if (update) {
         // A set, so a notice reported by several rules is added only once.
         Set<ChangeNotice> topics = new HashSet<>();
         for (ChangeRule listener : listeners) {
            topics.addAll(listener.changesFor(event));
         }
         order.getOrderManagement().addUpdates(topics);
      }
   }

   @Override
   public void propertyChange(MailingProject mailingProject, PropertyChangeEvent pce) {
      // Events for this property are ignored before any rule is asked.
      if (pce.getPropertyName().equals("neueUpdates")) {
         return;
      }
      // Only projects with active order management collect notices, and here the rules get both
      // the project and the event.
      if (mailingProject != null && mailingProject.hasActiveOrderManagement()) {
         Set<ChangeNotice> changed = new HashSet<>();
         for (ChangeRule listener : listeners) {
            changed.addAll(listener.changesFor(mailingProject, pce));
         }
         mailingProject.getOrderManagement().addUpdates(changed);
      }
   }
}
