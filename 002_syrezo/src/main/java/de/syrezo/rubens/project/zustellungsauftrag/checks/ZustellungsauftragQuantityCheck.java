/*
 * Quantity check for Zustellungsauftrag that runs the base quantity validation and, when that
 * passes, may add a contract notice.
 */
package de.syrezo.rubens.project.zustellungsauftrag.checks;

import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.QuantityValidator;

import java.util.Collection;
import java.util.EnumSet;

public class ZustellungsauftragQuantityCheck
  extends QuantityValidator
{
  public ZustellungsauftragQuantityCheck(SelectableItemBase project)
  {
    super(project);
  }
  
  public MessageList validateQuantities(EnumSet<CheckSection> scope)
  {
    MessageList supersetMessages = new MessageList();
    supersetMessages.addAll(super.validate(scope));
    // Base errors end the check here, so the notice never appears beside them.
    if (supersetMessages.hasErrors()) {
      return supersetMessages;
    }
    MessageCollector messages = new MessageCollector("Mengen");
    if (scope.contains(CheckSection.MENGEN))
    {
      // PZA quantities only count separately when the terms offer PZA as an option
      final int zustOptionenQuantity = 
        project.getStockEntry().getProductFormats().contains(ProductVariant.PZA) ? project.getQuantity(ProductVariant.PZA) : 0;
      // All quantity not counted as PZA counts here: with a total of 100 and 30 PZA offered, 70
      // remain and the notice is added; if PZA is not offered all 100 count; a total no greater
      // than the PZA share adds nothing.
      final int postStellenQuantity = project.getTotalQuantity() - zustOptionenQuantity;
      if (postStellenQuantity > 0)
        messages.addInfo("", "Die Produktarten PZA und ePZA setzen einen Vertrag mit der Deutschen Post voraus.");
      supersetMessages.addAll(messages.getMessages());
    }
    return supersetMessages;
  }
  
  @Override
  public Collection validate(EnumSet scope)
  {
    return validateQuantities(scope);
  }
}
