/*
 * Concrete Warenpost project whose getModel builds the ordered list of form steps.
 */
package de.syrezo.rubens.project.warenpost;

import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.delivery.QuantityEditor;
import de.syrezo.rubens.project.fees.PaymentStep;

public class WarenpostForm
  extends WarenpostBase
{
  public WarenpostForm(Order booking)
  {
    super(booking);
  }
  
  @Override
  protected EntryList getModel()
  {
    // A new list is built on every call, and entries appear in add order, from project data
    // through handover and quantities to payment and forms. PaymentStep gets this form in three
    // roles, with null in the third and fifth place.
    EntryList template = new EntryList();
    
    template.addEntry(new ProjectDataPanel());
    template.addEntry(new HandoverPanel(this));
    template.addEntry(new EntryAdapter(new QuantityEditor(this)));
    template.addEntry(new EntryAdapter(new PaymentStep(this, this, null, this, null)));
    template.addEntry(new FormsPanel());
    
    return template;
  }
}
