package de.syrezo.rubens.project.zustellungsauftrag;

import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.delivery.QuantityEditor;
import de.syrezo.rubens.project.steps.production.ProductionStep;
import de.syrezo.rubens.project.fees.PaymentStep;
import de.syrezo.rubens.project.zustellungsauftrag.steps.ZustellungsauftragSendung;
import de.syrezo.rubens.project.zustellungsauftrag.steps.ZustellungsauftragStep;

public class ZustellungsauftragForm
  extends ZustellungsauftragBase
{
  public ZustellungsauftragForm(Order booking)
  {
    super(booking);
  }
  
  @Override
  protected EntryList getModel()
  {
    // The add order is the form's sequence. Shipment, fees and production sit between handover and
    // payment. PaymentStep gets this form in four roles; as for Warenpost there is no prepaid fee
    // info, since the order keeps no prepaid fees.
    EntryList template = new EntryList();
    
    template.addEntry(new ProjectDataPanel());
    template.addEntry(new HandoverPanel(this));
    
    template.addEntry(new ZustellungsauftragSendung());
    template.addEntry(new EntryAdapter(new QuantityEditor(this)));
    template.addEntry(new ZustellungsauftragStep(this));
    template.addEntry(new EntryAdapter(new ProductionStep(this)));
    
    template.addEntry(new EntryAdapter(new PaymentStep(this, this, this, this, null)));
    template.addEntry(new FormsPanel());
    
    return template;
  }
}
