/*
 * Validator for Warenpost projects that adds a fixed chain of sender, payer, terms, handover,
 * quantity and form checks to the base project checks. Each sub-validator is built once in the
 * constructor from the same project. validate runs them in a fixed order on the same scope, then
 * returns the merged list through withoutDuplicates.
 */
package de.syrezo.rubens.project.warenpost.checks;

import de.syrezo.booking.Order;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.FormValidator;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation.PayerValidator2;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.validation4.QuantityValidator;
import de.syrezo.rubens.project.validation.SenderValidator;
import de.syrezo.rubens.project.validation.SenderValidator2;
import de.syrezo.rubens.project.validation.TermsValidator;
import de.syrezo.rubens.project.warenpost.WarenpostBase;

import java.util.EnumSet;

public class WarenpostCheckSet
  extends ProjectValidator
{
  private Order settings;
  private SenderValidator feeCheck;
  private SenderValidator2 amountCheck;
  private PayerValidator2 valueCheck;
  private TermsValidator limitCheck;
  private HandoverValidator orderCheck;
  private FormValidator shipmentCheck;
  private QuantityValidator priceCheck;
  
  public WarenpostCheckSet(WarenpostBase project)
  {
    super(project);
    // Read once; a null order makes validate return only the base messages.
    settings = project.getOrder();
    feeCheck = new SenderValidator(project);
    amountCheck = new SenderValidator2(project);
    valueCheck = new PayerValidator2(project);
    limitCheck = new TermsValidator(project);
    // Unlike the others this one holds no project; its inputs are passed on each call in validate.
    orderCheck = new HandoverValidator();
    priceCheck = new QuantityValidator(project);
    shipmentCheck = new FormValidator(settings);
  }
  
  @Override
  public MessageList validate(EnumSet<CheckSection> scope)
  {
    MessageList messages = super.validate(scope);
    
    if (settings == null)
    {
      return messages;
    }
    messages.addAll(feeCheck.validate(scope));
    messages.addAll(amountCheck.validate(scope));
    messages.addAll(valueCheck.validate(scope));
    messages.addAll(limitCheck.validate(scope));
    // The handover check gets the first part delivery's post order and the order's ready flag,
    // both read at call time.
    messages.addAll(orderCheck.validateHandover(null, scope, settings.getFirstPartDelivery().getPostOrder(), settings
        .isReady()));
    messages.addAll(priceCheck.validate(scope));
    messages.addAll(shipmentCheck.validate(scope));
    
    return messages.withoutDuplicates();
  }
}
