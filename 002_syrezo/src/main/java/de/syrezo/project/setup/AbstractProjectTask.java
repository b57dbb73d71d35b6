/*
 * Prepares an Order: execute sets the payment method, copies customer parties from
 * CustomerSettings, fills the first part delivery's PostOrder through ProjectMetadataFiller, and
 * sets the AGB period config. It then calls configureProject, an empty hook that subclasses
 * override.
 */
package de.syrezo.project.setup;

import de.syrezo.common.logging.Logger2;
import de.syrezo.booking.Order;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.project.AgbPeriodResolver;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShipmentOrder;

public abstract class AbstractProjectTask

{
  public static final int STEP_COUNT = 3;

  private static final PaymentMethod defaultBarType = PaymentMethod.BAR_EC;

  private void applyTexts(Order theOrder)
  {
    CustomerSettings theSettings = Application.getComponent(CustomerSettings.class);
    if (null == theSettings) {
      return; // no values set
    }

    // The three settings values serve as customer ids; 0 means unset, and when all three are unset
    // the method ends early.
    int theOwnerId = theSettings.getCount();
    int theAuthorizedId = theSettings.getLimit();
    int theDiscountId = theSettings.getOffset();
    if ((0 == theOwnerId) && (0 == theAuthorizedId) && (0 == theDiscountId)) {
      return; // no values set
    }

    try {
      CustomerManager theManager = CustomerManager.getInstance();
      if (null == theManager) {
        return;
      }
      // Enabled: the limit id sets the authorized party and the offset id sets the discount party,
      // while the count id is ignored. Disabled: only the count id is used, for all four parties.
      // Example: enabled with 5, 0 and 7 sets just the discount party, from customer 7.
      if (theSettings.isEnabled()) {
        if (0 != theAuthorizedId) {
          Address theAddress = theManager.findCustomer(theAuthorizedId);
          theOrder.setAuthorizedParty(theAddress);
        }

        if (0 != theDiscountId) {
          Address theAddress = theManager.findCustomer(theDiscountId);
          theOrder.setDiscountParty(theAddress);
        }
      }
      else {
        if (0 != theOwnerId) {
          Address theAddress = theManager.findCustomer(theOwnerId);
          theOrder.setAuthorizedParty(theAddress);
          theOrder.setAgencyParty(theAddress);
          theOrder.setDiscountParty(theAddress);
          theOrder.setInvoiceParty(theAddress);
        }
      }
    }
    catch (DatabaseException e) {
      // The exception is logged and swallowed, so execute goes on; parties set before the failure
      // stay set.
      Logger2.getInstance().logException(getClass(), e);
    }
  }

  public void execute(Order theOrder)
  {
    // Setup the payment on any case
    theOrder.getPayment().setPaymentMethod(defaultBarType);

    applyTexts(theOrder);

    // Begin by filling the planned values for order and project.
    PostOrder theProject = theOrder.getFirstPartDelivery().getPostOrder();
    ProjectMetadataFiller theFiller = new ProjectMetadataFiller();
    theFiller.fillProject(theProject);

    // Set the AGB period
    theOrder.setConfig(AgbPeriodResolver.resolveAgbPeriod(theOrder));

    // Runs last, so overrides see the payment, parties, project data and config already applied.
    configureProject(theOrder.getShipmentDefinition());
  }

  protected void configureProject(ShipmentOrder theProject)
  {
  }
}
