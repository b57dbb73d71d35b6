/*
 * Binds an order to the Zustellungsauftrag product type, supplies its rule set and default
 * handler, and fixes the shipment format at STANDARD. getCheckSections gathers its sections from
 * the step entries, so it depends on the list a subclass such as ZustellungsauftragForm provides
 * through getModel, which here only throws.
 */
package de.syrezo.rubens.project.zustellungsauftrag;

import de.syrezo.booking.Order;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.handler.DefaultProductHandler;
import de.syrezo.postage.handler.ProductHandler;
import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.zustellungsauftrag.checks.ZustellungsauftragRules;

import java.util.EnumSet;

public class ZustellungsauftragBase
  extends SelectableItemBase
{
  public ZustellungsauftragBase(Order subject)
  {
    super(subject, ProductType.ZUSTELLUNGSAUFTRAG);
  }
  
  @Override
  protected EntryList getModel()
  {
    throw new UnsupportedOperationException();
  }
  
  @Override
  public ProjectValidator createValidator()
  {
    return new ZustellungsauftragRules(this);
  }
  
  /**
   * The sections of every step of the project: the forms step makes no forms while any of them
   * has errors.
   */
  @Override
  public EnumSet<CheckSection> getCheckSections()
  {
    // Starts empty, so with no entries the result is empty; each entry's rights are merged in, and
    // the set drops repeats.
    EnumSet<CheckSection> sections = EnumSet.noneOf(CheckSection.class);
    for (Entry entry : getEntries()) {
      sections.addAll(entry.getRights());
    }
    return sections;
  }
  
  @Override
  public DefaultProductHandler createDefaultHandler()
  {
    return new DefaultProductHandler(this);
  }
  
  @Override
  public ProductHandler getHandler(ProductType p)
  {
    return createDefaultHandler();
  }
  
  /**
   * Together with hasFixedDeliveryMode returning true, this pins the format to STANDARD.
   */
  @Override
  public ShipmentFormat getDeliveryMode()
  {
    return ShipmentFormat.STANDARD;
  }
  
  @Override
  public boolean hasFixedDeliveryMode()
  {
    return true;
  }
}
