package de.syrezo.rubens.project;

import de.syrezo.booking.Order;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.listeners.OrderListener;

import java.beans.PropertyChangeEvent;

public class DateChangeListener implements OrderListener {

   /**
    * Accepts every order.
    */
   @Override
   public boolean isApplicable(Order order) throws NodeException {
      return true;
   }

   @Override
   public void onSaved(Order order) {
   }

   /**
    * Reacts on changes of the order's handover date and handover mode.
    * updates the AGB period accordingly.
    */
   @Override
   public void onPropertyChanged(Order order, PropertyChangeEvent event) {
      // Only handover date and handover mode changes re-resolve the period. These names must match
      // the property names the order fires. If no date resolves, the current period stays.
      if (
            "einlieferDatum".equals(event.getPropertyName()) ||
            "abholDatum".equals(event.getPropertyName()) ||
            "uebergabe".equals(event.getPropertyName())) {
         AgbPeriod mode = AgbPeriodResolver.resolveAgbPeriod(order);
         if (mode != null) {
            order.setConfig(mode);
         }
      }
   }
}
