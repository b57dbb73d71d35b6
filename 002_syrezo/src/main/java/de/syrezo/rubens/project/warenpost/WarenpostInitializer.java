/*
 * Setup task for a new Warenpost order: after the base task's execute it selects the product and
 * presets franking and payment.
 */
package de.syrezo.rubens.project.warenpost;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;

public class WarenpostInitializer
  extends AbstractProjectTask
  implements EnclosureListener
{
  private void applyDefaults(Order booking)
  {
    booking.getProducts().selectProduct(ProductType.WARENPOST);
    booking.getFirstPartDeliveryDetails().setFranking(Franking.FRANKIT);
    booking.getPayment().setPaymentMethod(PaymentMethod.ABBUCHUNG);
    
  }
  
  @Override
  public void execute(Order booking)
  {
    // The base step runs first, so the defaults below are written after it.
    super.execute(booking);
    
    applyDefaults(booking);
  }
}
