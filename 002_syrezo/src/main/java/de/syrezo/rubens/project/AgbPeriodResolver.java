package de.syrezo.rubens.project;

import de.syrezo.booking.Order;

import java.util.Date;

/**
 * Hilfklasse für das Ermitteln der gültigen AGB-Periode für ein
 * Auftrags-Objekt.
 */
public class AgbPeriodResolver {
	
   /**
    * Statische Methode, die für einen Auftrag die gültige AGB-Periode
    * zurückgibt.
    * @param order Auftrag.
    * @return AGB-Periode zum Übergabedatum des Auftrags oder null, wenn
    *    kein Datum bestimmt werden kann.
    */
   public static AgbPeriod resolveAgbPeriod(Order order) {
      Date date = null;
      // Porto orders take the date from the default shipment's post order; all other orders take
      // it from the first part delivery's post order.
      if (ProductRegistry.PORTO.equals(order.getArea())) {
         PostOrder po = order.getDefaultShipment().getPostOrder();
         date = getEventDate(po);
      } else {
         PostOrder po = order.getFirstPartDelivery().getPostOrder();
         date = getEventDate(po);
      }
      // Returns null here instead of forDate's AGB_2006 fallback, so callers can keep the order's
      // current period.
      if (date == null) {
         return null;
      }
      return AgbPeriod.forDate(date);
   }
   
   private static Date getEventDate(PostOrder po) {
      if (po == null) {
         return null;
      }
      Date ed = null;
      // Pickup modes use the pickup date and EINLIEFERUNG uses the effective date. Any other
      // handover gives null.
      switch (po.getHandover()) {
         case ABHOLUNG:
         case ABHOLUNG_SERVICEFAHRTEN:
         case ABHOLUNG_VERBINDLICH:
            ed = po.getPickupDate();
            break;
         case EINLIEFERUNG:
            ed = po.getEffectiveDate();
            break;
         default:
            ed = null;
            break;
      }
      return ed;
   }
}
