/*
 * Prepares an order for franking service. After the base task, it enables national letter and
 * international franking service, sets the first part's franking to FRANKIERSERVICE and turns on
 * vario shipments.
 */
package de.syrezo.rubens.project.frankierservice;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.project.Franking;

/**
 * Richtet einen Vorgang für den Frankierservice ein.
 */
public class FrankierserviceSetup extends AbstractProjectTask implements EnclosureListener {

  private void applyTexts(Order order) {
    order.getProducts().setFrankierserviceBriefsendungenNational(true);
    order.getProducts().setFrankierserviceInternational(true);
    order.getFirstPartDeliveryDetails().setFranking(Franking.FRANKIERSERVICE);
    order.getShipments().setVario(true);
  }

  @Override
  public void execute(Order order) {
    // The base setup runs first, so these settings are applied on top of it.
    super.execute(order);
    applyTexts(order);
  }
}
