/*
 * Shared base for the Postwurf table models. The constructor stores the project, creates a plain
 * and an extended distribution pricer, looks up the Postwurf rules and only then calls loadRows.
 * Subclasses therefore fill their rows during construction with all these fields already set.
 * hasAccess tells them whether the chosen product variant is one the rules allow.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPricer;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.tariff.StandardRules;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.steps.BaseTableModel;

/**
 * Base class for the Postwurf table models; reads the Postwurf settings and creates the price
 * calculators once in the constructor.
 */
public abstract class PostwurfPageBase extends BaseTableModel {

  protected transient MailingProject context;

  protected transient StandardRules postwurfSettings;

  protected transient DistributionPricer calculator;
  protected transient DistributionPricer extendedCalculator;

  public PostwurfPageBase(MailingProject context) {
    this.context = context;
    // false gives the plain pricer, true the extended one whose manual amount EntgeltTableModel
    // reads.
    this.calculator = DistributionPricerFactory.createDistributionPricer(context, false);
    this.extendedCalculator = DistributionPricerFactory.createDistributionPricer(context, true);
    this.postwurfSettings =
        (StandardRules) context.getAgbVersion().getInfo()
            .findService(ProductType.POSTWURF.getProductClass());
    // Called last so the pricers and rules are available; it runs before any subclass field
    // initializer.
    loadRows();
  }

  protected abstract void loadRows();

  protected boolean hasAccess() {
    // False when the shipment's variant is not in the rules' product formats.
    return postwurfSettings.getProductFormats().contains(
        context.getShipmentDefinition().getProductVariant());
  }
}
