/*
 * Setup task for a new Zustellungsauftrag order: after the base task runs it selects the product
 * and sets first-part franking to POSTWERTZEICHEN; unlike Warenpost it leaves the payment method
 * unchanged.
 */
package de.syrezo.rubens.project.zustellungsauftrag;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

public class ZustellungsauftragInitializer
  extends AbstractProjectTask
  implements EnclosureListener
{
  private void applyDefaults(Order booking)
  {
    booking.getProducts().selectProduct(ProductType.ZUSTELLUNGSAUFTRAG);
    booking.getFirstPartDeliveryDetails().setFranking(Franking.POSTWERTZEICHEN);
  }
  
  @Override
  public void execute(Order booking)
  {
    super.execute(booking);
    
    applyDefaults(booking);
  }
}
