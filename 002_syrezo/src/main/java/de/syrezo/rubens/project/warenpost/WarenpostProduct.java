/*
 * Describes the Warenpost product kind with no provider name, creates a WarenpostInitializer as
 * its setup template and allows the postal franking types.
 */
package de.syrezo.rubens.project.warenpost;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

import java.util.EnumSet;

public class WarenpostProduct
  extends ProductKind
{
  public WarenpostProduct()
  {
    super("Warenpost", "WARENPOST", null, ProductType.WARENPOST);
  }
  
  @Override
  public EnclosureListener createTemplate()
  {
    return new WarenpostInitializer();
  }
  
  @Override
  public EnumSet<Franking> getFlags()
  {
    return Franking.getPostalTypes();
  }
}
