/*
 * Fees step for Zustellungsauftrag that plugs a fees table into the shared delivery fees panel.
 */
package de.syrezo.rubens.project.zustellungsauftrag.steps;

import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.delivery.FeesPanel;
import de.syrezo.rubens.project.delivery.TablePanel;

public class ZustellungsauftragStep
  extends FeesPanel
  implements Entry
{
  public ZustellungsauftragStep(SelectableItemBase project)
  {
    super(project);
  }
  
  @Override
  protected TablePanel createTablePanel(Order booking)
  {
    // When the inherited project is a SelectableItemBase, the table is the fees package's
    // FeesPanel built for it; otherwise null is returned.
    if ((project instanceof SelectableItemBase))
    {
      return new de.syrezo.rubens.project.fees.FeesPanel((SelectableItemBase)project);
    }
    return null;
  }
}
