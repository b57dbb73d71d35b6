/*
 * Detaches an order from its active AM project. It installs fresh order management, clears the AM
 * links of every part delivery, clears shipment schedules and partial flags for area D orders, and
 * logs a change entry. Orders with no management or inactive management are left as they are.
 */
package de.syrezo.rubens.project;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.booking.Order;
import de.syrezo.booking.OrderFactory;
import de.syrezo.domain.booking.Shipment;
import de.syrezo.domain.booking.ShippingSchedule;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.order.AmOrderChange;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;

import java.util.Collections;
import java.util.Iterator;

public class ProjectCopier {

   /**
    * Löst einen Auftrag von seinem aktiven AM-Projekt: Es wird ein neues
    * AM-Projekt angelegt und die Teillieferungen werden zurückgesetzt.
    * 
    * @param order Auftrag.
    */
   public void copyProject(Order order) {
      doCopy(order);
   }

   private void doCopy(final Order order) {
      AmOrderWithUpdates am = order.getOrderManagement();
      if (am == null || !am.isActive()) {
         return;
      }
      // Must run before the change entry is added below, which fetches the management again and so
      // writes into the new object.
      initProjectData(order);
      for (Iterator<?> i = order.getPartDeliveries().iterator(); i.hasNext();) {
         PartDelivery pd = (PartDelivery) i.next();
         pd.reset();
         pd.setOrderIdentifier((OrderIdentifier) null);
         pd.refresh();
         pd.getPostOrder().setTable((DeliveryTable) null);
      }
      resetPositions(order);
      AmOrderChange change = new AmOrderChange(
            "Neu aus bestehendem AM-Projekt erstellt", 
            "Das Projekt wurde neu aus einem bestehenden Projekt erstellt.");
      order.getOrderManagement().addUpdates(Collections.singleton(change));
   }

   private void initProjectData(Order order) {
      AmOrderWithUpdates am = new AmOrderWithUpdates();
      // The new management is active only when the order is ready; an inactive one turns a
      // repeated copy into a no-op.
      am.setActive(order.isReady());
      OrderFactory.removeEmptyAgreement(am);
      order.setOrderManagement(am);
   }
   
   private void resetPositions(Order order) {
      // Orders of other areas keep their shipments unchanged.
      if (!order.isAreaD()) {
         return;
      }
      for (Iterator<Shipment> i = order.getShipmentList().iterator(); i.hasNext();) {
         Shipment node = i.next();
         node.setShippingSchedule((ShippingSchedule) null);
         node.setPartial(false);
      }
   }
}
