/*
 * Describes the Zustellungsauftrag product kind, creating a ZustellungsauftragInitializer as setup
 * template and allowing the postal franking types.
 */
package de.syrezo.rubens.project.zustellungsauftrag;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

import java.util.EnumSet;

public class ZustellungsauftragProduct
  extends ProductKind
{
  public ZustellungsauftragProduct()
  {
    // The third argument is a provider class name holding a %s placeholder; Warenpost passes null
    // in this place.
    super("Postzustellungsauftrag", "ZUSTELLUNGSAUFTRAG", "de.syrezo.rubens.forms.agb%s.zustellungsauftrag.ZustellungsauftragFormularProvider", ProductType.ZUSTELLUNGSAUFTRAG);
  }
  
  @Override
  public EnclosureListener createTemplate()
  {
    return new ZustellungsauftragInitializer();
  }
  
  @Override
  public EnumSet<Franking> getFlags()
  {
    return Franking.getPostalTypes();
  }
}
