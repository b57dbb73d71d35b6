/*
 * Replaces the AGB_2022 bulk tariff: ABHOLUNG is read from the AGB_2023 fee table, and postcards,
 * STANDARD and GROSS get their own price tiers. Any other format is passed up the chain of parent
 * classes.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.ProductType;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;

public class Agb2023PricingPolicy extends Agb2022PricingPolicy
{
  /**
   * A separate field from the parent's private agbTerms; the parent's lookup is never reached for
   * ABHOLUNG because this class returns first.
   */
  private final ProductFeeTable agbTerms = AgbVersion.AGB_2023.getInfo().getRegion();

  @Override
  public Money priceForProduct(ProductOption product)
  {
    if(product == ProductOption.ABHOLUNG)
      return agbTerms.getFee(ProductType.ABHOLUNG_PRO_PALETTE);
    return super.priceForProduct(product);
  }

  @Override
  public Money priceForOrder(final ShipmentFormat productType, Mass weight)
  {
    // A postcard is refused here as well when the weight is not positive.
    if(!weight.isPositive())
      return Money.NOT_AVAILABLE;
    if(productType == ShipmentFormat.POSTKARTE)
      return Money.of(14l);
    if(productType == ShipmentFormat.STANDARD)
      return priceStandard(weight);
    if(productType == ShipmentFormat.GROSS)
      return priceGross(weight);
    // Other formats pass through BulkPricingPolicy and then PostalPricingPolicy, and both end in
    // Money.NOT_AVAILABLE for them.
    return super.priceForOrder(productType, weight);
  }

  private Money priceStandard(Mass weight)
  {
    if(Mass.of(20).covers(weight))
      return Money.of(15l);
    else if(Mass.of(50).covers(weight))
      return Money.of(17l);
    else
      return Money.NOT_AVAILABLE;
  }

  private Money priceGross(Mass weight)
  {
    // Each tier is one above the matching BulkPricingPolicy tier, e.g. 62 becomes 63 for the last
    // bound.
    if(Mass.of(50).covers(weight))
      return Money.of(21l);
    else if(Mass.of(100).covers(weight))
      return Money.of(28l);
    else if(Mass.of(250).covers(weight))
      return Money.of(38l);
    else if(Mass.of(500).covers(weight))
      return Money.of(48l);
    else if(Mass.of(1000).covers(weight))
      return Money.of(63l);
    else
      return Money.NOT_AVAILABLE;
  }
}
