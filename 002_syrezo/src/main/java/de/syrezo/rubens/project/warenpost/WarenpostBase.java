/*
 * Binds an order to the Warenpost product type and supplies its validator and product handler; the
 * step list comes from subclasses such as WarenpostForm, since getModel here only throws
 * UnsupportedOperationException.
 */
package de.syrezo.rubens.project.warenpost;

import de.syrezo.booking.Order;
import de.syrezo.postage.handler.DefaultProductHandler;
import de.syrezo.postage.handler.ProductHandler;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.warenpost.checks.WarenpostCheckSet;

public class WarenpostBase
  extends SelectableItemBase
{
  public WarenpostBase(Order subject)
  {
    super(subject, ProductType.WARENPOST);
  }
  
  @Override
  protected EntryList getModel()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public ProjectValidator createValidator()
  {
    return new WarenpostCheckSet(this);
  }
  
  /**
   * Every product type gets the same kind of fresh DefaultProductHandler; the argument is ignored.
   */
  @Override
  public ProductHandler getHandler(ProductType p)
  {
    return createDefaultHandler();
  }
  
  @Override
  public DefaultProductHandler createDefaultHandler()
  {
    return new DefaultProductHandler(this);
  }
}
