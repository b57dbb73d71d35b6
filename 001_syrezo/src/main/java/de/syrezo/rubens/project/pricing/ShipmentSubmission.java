/*
 * Fills the submission data of the project's postage orders. allocate chooses by whether the
 * project has partial deliveries: without them the group's main order becomes a complete
 * submission; with them each partial delivery's order becomes a partial submission linked to the
 * main order, and the main order is also filled as a single submission when the group has no
 * shipments. fillSubmission copies order id, truncated names, order state and account references
 * onto the order and writes the full names back to the source element.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.ordersync.ProjectElement;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.ordersync.SubmissionType;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.util.Iterator;

/**
 * Generate submission(s) for project.
 *
 */
public class ShipmentSubmission implements Allocator {
   
   /**
    * Limits for the project name and sender name written to the order; the element keeps the full
    * text.
    */
   private static final int NAME_MAX_LENGTH = 80;
   private static final int ADDRESS_MAX_LENGTH = 120;

   @Override
   public void allocate(ShipmentGroup group, MailingProject context) throws ClientException {
      if(context.hasPartDeliveries()) {
         // The main order is filled only when the group has no shipments; the partial orders are
         // filled in either case.
         if(!group.hasShipments()) {
            addSingleSubmission(group, context);
         }
         addPartialSubmissions(group, context);
      } else {
         addCompleteSubmission(group, context);
      }
   }

   private void addSingleSubmission(ShipmentGroup group, MailingProject context) throws ClientException {
      ProjectAmState submission = context.getOrderManagement();
      PostageOrderWriter order = (PostageOrderWriter) group.getItem();
      fillSubmission(order, submission, context.getDescription(), getSenderName(), context);
      order.setPackageType(OrderType.EINLIEFERUNGSAUFTRAG);
   }

   private void addPartialSubmissions(ShipmentGroup group, MailingProject context) throws ClientException {
      for(Iterator<PartialDelivery> iter = context.getPartDeliveries().iterator(); iter.hasNext();) {
         PartialDelivery part = iter.next();
         ProjectElement el = part.getPostInfo();
         PostageOrderWriter order = (PostageOrderWriter) group.findItem(part.getOrderNumber());
         // Partial deliveries without an order in the group are skipped.
         if(order == null) {
            continue;
         }
         fillSubmission(order, el, context.getDescription(), buildSenderLabel(part), context);
         // An incomplete element gives TEILEINLIEFERUNG and a complete one EINLIEFERUNGSAUFTRAG;
         // the submission type separately marks the last partial.
         if(!el.isComplete()) {
            order.setPackageType(OrderType.TEILEINLIEFERUNG);
         } else {
            order.setPackageType(OrderType.EINLIEFERUNGSAUFTRAG);
         }
         // Piece count is the index plus one, e.g. index 2 gives 3.
         order.setPieceCount(part.getIndex() + 1);
         order.setSubmissionType(part.isLastPartial() ? SubmissionType.LETZTE_TEILEINLIEFERUNG : SubmissionType.TEILEINLIEFERUNG);
         // Links each partial order to the group's main order.
         order.setMasterId(group.getItem().getId());
      }
   }
   
   private void addCompleteSubmission(ShipmentGroup group, MailingProject context) throws ClientException {
      ProjectAmState submission = context.getOrderManagement();
      PostageOrderWriter order = (PostageOrderWriter) group.getItem();
      fillSubmission(order, submission, context.getDescription(), getSenderName(), context);
      order.setPackageType(OrderType.EINLIEFERUNGSAUFTRAG);
      order.setSubmissionType(SubmissionType.GESAMTEINLIEFERUNG);
   }
   
   private void fillSubmission(PostageOrderWriter order, ProjectElement el, 
         String projectName, String senderName, MailingProject context) throws ClientException {
      
      if(el.getOrderId() != null) {
         order.setOrderId(el.getOrderId());
      }
      
      order.setProjectName(StringUtils.truncate(projectName, NAME_MAX_LENGTH));
      order.setSenderName(StringUtils.truncate(senderName, ADDRESS_MAX_LENGTH));
      DetailStatus orderState = el.getOrderState();
      // A completed order management overrides the element's own state with DETAILMELDUNG.
      if(context.isOrderManagementCompleted()) {
         orderState = DetailStatus.DETAILMELDUNG;
      }
      order.setOrderState(orderState);
      for(OrderReference ref : el.getReferences()) {
         order.setAccountInfo(ref);
      }
      el.setProjectName(projectName);
      el.setSenderName(senderName);
   }
   
   private String getSenderName() {
      // The name of the current project; an empty string when there is none.
      return ProjectManager.getInstance().getCurrentProject() != null ? ProjectManager.getInstance().getCurrentProject().getName() : "";
   }
   
   /**
    * Example: project "Spring" and part name "A" give "Spring - A"; an empty part name leaves just
    * the project name, and with no current project the label starts from an empty string.
    */
   private String buildSenderLabel(PartialDelivery part) {
      String sender = getSenderName();
      if(!StringUtils.isEmpty(part.getName())) {
         sender += " - " + part.getName();
      }
      return sender;
   }

}
