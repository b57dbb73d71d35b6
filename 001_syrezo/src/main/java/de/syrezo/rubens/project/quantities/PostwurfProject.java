/*
 * Wraps a Postwurf order: it defines the steps shown for the project and reads and writes its
 * Postwurf data. That data is the per-zone shipment counts in the Postwurf distribution point
 * list, plus the average price and percentage on the unaddressed part. Finalizing an offer
 * collapses the distribution points to one; finalizing any other order clears the unaddressed
 * part. Rules are looked up through the rate configuration's StandardRules service.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.postage.Percentage;
import de.syrezo.tariff.StandardRules;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.correspondence.ui.AttachmentsTab;
import de.syrezo.rubens.project.postwurf.validation.CompositeValidator;
import de.syrezo.rubens.project.steps.DeliveryPanel;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.PaymentStep;
import de.syrezo.rubens.project.steps.ProjectDataPanel;
import de.syrezo.rubens.project.production.Production;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.quantity.Money;

public class PostwurfProject extends AbstractAmOrder {

  public PostwurfProject(MailingProject project) {
    super(project);
  }

  @Override
  protected ProjectItems createModel() {
    // Steps that need this project receive it, directly or inside an ElementHolder; the other
    // panels are created without it.
    ProjectItems root = new ProjectItems();
    root.add(new ProjectDataPanel());
    root.add(new ElementHolder(new AttachmentsTab(PostwurfProject.this)));
    root.add(new DeliveryPanel());
    root.add(new OrderDataPanel());
    root.add(new ElementHolder(new QuantityEditor(PostwurfProject.this)));
    root.add(new DistributionQuantityPanel());
    root.add(new ElementHolder(new Production(PostwurfProject.this)));
    root.add(new PaymentStep(PostwurfProject.this));
    root.add(new SummaryPanel());
    root.add(new FormsPanel());
    return root;
  }

  @Override
  public MenuActions getRules() {
    return new CompositeValidator(this);
  }

  @Override
  public boolean isAllowed(ProductType type) {
    // The type argument is not consulted: the result is true as soon as any service class zone has
    // a count above zero, and false when all are zero or there are no zones.
    for (TariffZone zone : getPostwurfSettings().getServiceClasses()) {
      if (getCount(zone) > 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean isModifiable() {
    // Once the post order of the first part delivery is confirmed and has a container plan, the
    // project can no longer be modified.
    if (order.getFirstPartDelivery().getOrderInfo().isConfirmed()
        && order.getFirstPartDelivery().getOrderInfo().getContainerPlan() != null) {
      return false;
    }
    return super.isModifiable();
  }

  public int getCount(TariffZone zone) {
    // Counts live in the POSTWURF entry of the order's quantities, cast to DistributionPointList.
    DistributionPointList dps =
        (DistributionPointList) order.getQuantities().getByType(
            ProductType.POSTWURF);
    return dps.getSendungenForZone(zone);
  }

  public void setCount(TariffZone zone, int count) {
    DistributionPointList dps =
        (DistributionPointList) order.getQuantities().getByType(
            ProductType.POSTWURF);
    dps.setSendungenForZone(zone, count);
  }

  public Money getAverage() {
    // Stored on the unaddressed part; QuantityEditor sets it to null when no manual average
    // applies.
    return order.getUnaddressed().getPrice();
  }

  public void setAverage(Money average) {
    order.getUnaddressed().setPrice(average);
  }

  public Percentage getPercentage() {
    return order.getUnaddressed().getPercentage();
  }

  public void setPercentage(Percentage percentage) {
    order.getUnaddressed().setPercentage(percentage);
  }

  @Override
  public void setFinalized(boolean finalized) {
    super.setFinalized(finalized);
    // Offers keep a single distribution point; other orders clear their unaddressed part instead.
    if (order.isOffer()) {
      DistributionPointList dps =
          (DistributionPointList) order.getQuantities().getByType(
              ProductType.POSTWURF);
      dps.collapseToSinglePoint();
    } else {
      order.getUnaddressed().clear();
    }
  }

  public StandardRules getPostwurfSettings() {
    // Looks the rules up by the StandardRules class through getRateConfig.
    return getRateConfig().getInfo().findService(StandardRules.class);
  }

}
