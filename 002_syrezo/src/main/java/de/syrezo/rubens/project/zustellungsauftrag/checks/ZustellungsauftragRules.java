/*
 * Validator for Zustellungsauftrag projects that runs eleven sub-checks on top of the base project
 * checks: sender, payment, payer, containers, terms, postage, handover, quantities, shipment type
 * and forms. Each is built once in the constructor and kept final. validate calls them in a fixed
 * order on one scope and returns the merged list through withoutDuplicates. The payer and quantity
 * checks are this product's own subclasses.
 */
package de.syrezo.rubens.project.zustellungsauftrag.checks;

import de.syrezo.booking.Order;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.quantity.ContainerValidator;
import de.syrezo.rubens.project.quantity.ShipmentTypeCheck;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.FormValidator;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation.PayerValidator2;
import de.syrezo.rubens.project.validation.PaymentValidator;
import de.syrezo.rubens.project.validation4.PostageValidator;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.validation.SenderValidator;
import de.syrezo.rubens.project.validation.SenderValidator2;
import de.syrezo.rubens.project.validation.TermsValidator;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragBase;

import java.util.EnumSet;

public class ZustellungsauftragRules
  extends ProjectValidator
{
  private final Order settings;
  private final SenderValidator feeCheck;
  private final SenderValidator2 weightCheck;
  private final PayerValidator2 valueCheck;
  private final PaymentValidator dispatchCheck;
  private final TermsValidator limitCheck;
  private final PostageValidator labelCheck;
  private final HandoverValidator orderCheck;
  private final ShipmentTypeCheck insuranceCheck;
  private final ContainerValidator packageCheck;
  private final ZustellungsauftragQuantityCheck quantityCheck;
  private final FormValidator shipmentCheck;
  
  public ZustellungsauftragRules(ZustellungsauftragBase project)
  {
    super(project);
    // Some checks take the project and others this order; a null order makes validate return only
    // the base messages.
    settings = project.getOrder();
    feeCheck = new SenderValidator(project);
    weightCheck = new SenderValidator2(project);
    // Declared as PayerValidator2 but holds ZustellungsauftragPayerCheck, so its validate also
    // applies the payment rule for company prefix "28".
    valueCheck = new ZustellungsauftragPayerCheck(project);
    limitCheck = new TermsValidator(project);
    labelCheck = new PostageValidator(settings);
    orderCheck = new HandoverValidator();
    quantityCheck = new ZustellungsauftragQuantityCheck(project);
    dispatchCheck = new PaymentValidator(settings);
    packageCheck = new ContainerValidator(settings);
    insuranceCheck = new ShipmentTypeCheck(project);
    shipmentCheck = new FormValidator(settings);
  }
  
  @Override
  public MessageList validate(EnumSet<CheckSection> scope)
  {
    // Base messages come first; the sub-check results follow in the order below.
    MessageList messages = super.validate(scope);
    
    if (settings == null)
    {
      return messages;
    }
    messages.addAll(feeCheck.validate(scope));
    messages.addAll(weightCheck.validate(scope));
    messages.addAll(dispatchCheck.validate(scope));
    messages.addAll(valueCheck.validate(scope));
    // The container check is called through check rather than validate.
    messages.addAll(packageCheck.check(scope));
    messages.addAll(limitCheck.validate(scope));
    messages.addAll(labelCheck.validate(scope));
    messages.addAll(orderCheck.validateHandover(null, scope, settings.getFirstPartDelivery().getPostOrder(), settings
        .isReady()));
    // Called through validateQuantities directly, so the contract notice from that check can
    // appear here.
    messages.addAll(quantityCheck.validateQuantities(scope));
    messages.addAll(insuranceCheck.validate(scope));
    messages.addAll(shipmentCheck.validate(scope));
    
    return messages.withoutDuplicates();
  }
}
