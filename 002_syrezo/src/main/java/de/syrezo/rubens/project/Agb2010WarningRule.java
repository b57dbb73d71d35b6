/*
 * Runs as an order rule with two steps. It first shows an information dialog about the
 * international service change. It then re-derives the order's AGB period from its handover date
 * and stores that period when it differs.
 */
package de.syrezo.rubens.project;

import de.syrezo.booking.Order;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.project.listeners.OrderRule;

import javax.swing.JOptionPane;

public class Agb2010WarningRule implements OrderRule {
   
   @Override
   public void process(Order order) {
      // Checks the period held before the re-resolution below. isAfter means strictly later in
      // declaration order, so AGB_2010 itself gives no warning and AGB_2010_2 onward does.
      if (AgbPeriod.AGB_2010.isAfter(order.getConfig()) && order.getProducts().contains(ProductType.INFOPOST_INTERNATIONAL)) {
         String name = new KreativInfo().describe(order.getConfig());
         Dialogs.showMessage(
               ErrorAwareApplication.current().getHandler(),
               "Bitte beachten Sie, dass ab 2010 bei " + name + " International die Beförderungsleistung \"" +
               Region.WELT_LAND.getName() + "\" nicht mehr zur Verfügung steht.\n" +
               "Sendungen mit dieser Beförderungsleistung müssen manuell auf \"" + Region.WELT_STANDARD.getName() + "\"" +
               " geändert werden.",
               "Hinweis",
               JOptionPane.INFORMATION_MESSAGE
            );
      }
      AgbPeriod agb = AgbPeriodResolver.resolveAgbPeriod(order);
      // A null result, meaning no handover date, keeps the current period.
      if (agb != null && !agb.equals(order.getConfig())) {
         order.setConfig(agb);
      }
   }
}
