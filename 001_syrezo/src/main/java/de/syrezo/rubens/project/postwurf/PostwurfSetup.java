/*
 * Sets up a newly created Postwurf mailing project once the base setup has handled it. It clears
 * the product options, picks the all-households variant and sets the first shipment's weight. It
 * also enables the Postwurf product, sets the unaddressed version and empties the Postwurf
 * distribution points. setDefaults applies only the options and variant part to a given shipment
 * definition.
 */
package de.syrezo.rubens.project.postwurf;

import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.quantity.Mass;

import java.util.EnumSet;

public class PostwurfSetup extends BaseProjectSetup implements MailingProjectListener {

  private static final BaseProduct defaultStatus = BaseProduct.POSTAKTUELL;

  public static final ProductVariant defaultTarget = ProductVariant.ALLE_HAUSHALTE;

  public static final Mass defaultSize = Mass.of(10.0);

  private void applyDefaults(MailingProject project) {
    ShipmentDefinition shipping = project.getShipmentDefinition();
    shipping.setOptions(EnumSet.noneOf(ProductOption.class));
    shipping.setProductVariant(defaultTarget);
    ItemDimensions dimensions = project.getFirstShipment().getDimensions();
    // Only the weight changes; withWeight builds the new dimensions from the current ones.
    project.getFirstShipment().setShippingSchedule(dimensions.withWeight(defaultSize));

    project.getProducts().enableProduct(ProductType.POSTWURF);

    project.getUnaddressed().setVersion(defaultStatus);

    ((DistributionPointList) project.getQuantities().getByType(ProductType.POSTWURF)).removeAll();
  }

  @Override
  protected void setDefaults(ShipmentDefinition shipping) {
    shipping.setOptions(EnumSet.noneOf(ProductOption.class));
    shipping.setProductVariant(defaultTarget);
  }

  @Override
  public void projectCreated(MailingProject project) {
    // The base handling runs first, so these defaults are applied last and win over any values it
    // sets.
    super.projectCreated(project);
    applyDefaults(project);
  }

}
