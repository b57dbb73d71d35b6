package de.syrezo.rubens.project.zustellungsauftrag.steps;

import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.project.delivery.ShipmentPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

public class ZustellungsauftragSendung
  extends ShipmentPanel
  implements Entry
{
  @Override
  protected void addProjectListener()
  {
    // Base listener setup must run first. The franking types are then taken from the project's
    // single product.
    super.addProjectListener();
    shipmentPanel.setStampTypes(project.getShipmentModel().getServiceType());
    setTitle("Sendung");
  }
  
  @Override
  public EnumSet<CheckSection> getRequiredRights()
  {
    // This entry requires only the FREIMACHUNG section.
    return EnumSet.of(CheckSection.FREIMACHUNG);
  }
}
