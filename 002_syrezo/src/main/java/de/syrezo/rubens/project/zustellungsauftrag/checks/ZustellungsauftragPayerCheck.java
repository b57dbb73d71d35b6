/*
 * Payer check for Zustellungsauftrag that adds one payment rule to the base payer validation.
 */
package de.syrezo.rubens.project.zustellungsauftrag.checks;

import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.PayerValidator2;

import java.text.MessageFormat;
import java.util.Set;

public class ZustellungsauftragPayerCheck
  extends PayerValidator2
{
  private static final String procedureCode = "28";
  
  public ZustellungsauftragPayerCheck(ProjectContext project)
  {
    super(project);
  }
  
  @Override
  public MessageList validate(Set<CheckSection> scope)
  {
    // Base messages are collected first; the extra rule runs only when the payer section is in
    // scope and those messages hold no errors, so a payer that already fails gets no further
    // message.
    MessageCollector messages = new MessageCollector("Zahlungspflichtiger");
    
    messages.addAll(super.validate(scope));
    
    if ((scope.contains(CheckSection.ZAHLUNGSPFLICHTIGER)) && 
      (!messages.getMessages().hasErrors()))
    {
      Address payer = project.getPayer();
      // A null payer is skipped. With company prefix "28" and any payment method other than
      // ABBUCHUNG, exactly one error naming ABBUCHUNG's label is added; any other prefix adds
      // nothing.
      if (payer != null) {
        if ("28".equals(payer.getCompany1Prefix()))
        {
          if (!PaymentMethod.ABBUCHUNG.equals(project.getPaymentMethod()))
          {
            messages.addError("", MessageFormat.format("Beim Verfahren {0} muss die Zahlungsart \"{1}\" gew\u00e4hlt werden.", new Object[] {"28", PaymentMethod.ABBUCHUNG
              .getLabel() }));
          }
        }
      }
    }
    return messages.getMessages();
  }
}
