/*
 * Postal tariff on top of the extended rules. It adds a flat postcard price and its own STANDARD
 * and GROSS tiers, and it raises the POSTWURFSPEZIAL_EASY cap and two add-on prices above the
 * defaults. priceForOrder chooses by format and passes the weight to the private tier helpers.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductOption;

import java.util.Set;

public class PostalPricingPolicy extends ExtendedPricingPolicy
{
  @Override
  public int getCappedAmount(final Set<ProductOption> products)
  {
    // The literal 20000 equals DefaultPricingPolicy's CAPPED_AMOUNT, which is private and not
    // reachable here.
    if(products.contains(ProductOption.POSTWURFSPEZIAL_EASY))
      return 5000;
    else
      return 20000;
  }

  @Override
  public Money priceForOrder(final ShipmentFormat productType, final Mass weight)
  {
    if(Mass.ZERO.covers(weight))
      return Money.NOT_AVAILABLE;

    // The postcard price ignores the weight once the zero check has passed.
    if(ShipmentFormat.POSTKARTE.equals(productType))
      return Money.of(13l);
    else if(ShipmentFormat.STANDARD.equals(productType))
      return priceStandard(weight);
    else if(ShipmentFormat.GROSS.equals(productType))
      return priceGross(weight);
    else
      return Money.NOT_AVAILABLE;
  }

  @Override
  public Money priceForProduct(final ProductOption product)
  {
    // The allowed add-ons UMHUELLUNGSLOS and GOGREEN have no branch and so get Money.NONE.
    if(ProductOption.POSTWURFSPEZIAL_EASY.equals(product))
      return Money.of(5l);
    else if(ProductOption.NICHT_AUTOMATIONSFAEHIG.equals(product))
      return Money.of(5l);
    else if(ProductOption.CAMPAIGN_INSIGHTS.equals(product))
      return Money.of(0l);
    else if (ProductOption.TRACK_AND_MATCH.equals(product))
      return Money.of(0l);
    else
      return Money.NONE;
  }

  private Money priceGross(Mass weight)
  {
    // Example: a weight that Mass.of(50) does not cover but Mass.of(100) does costs 26.
    if(Mass.of(50).covers(weight))
      return Money.of(18l);
    else if(Mass.of(100).covers(weight))
      return Money.of(26l);
    else if(Mass.of(250).covers(weight))
      return Money.of(36l);
    else if(Mass.of(500).covers(weight))
      return Money.of(46l);
    else if(Mass.of(1000).covers(weight))
      return Money.of(61l);
    else
      return Money.NOT_AVAILABLE;
  }

  private Money priceStandard(Mass weight)
  {
    // Example: a weight that Mass.of(20) does not cover but Mass.of(50) does costs 16; a weight
    // that neither covers is NOT_AVAILABLE.
    if(Mass.of(20).covers(weight))
      return Money.of(14l);
    else if(Mass.of(50).covers(weight))
      return Money.of(16l);
    else
      return Money.NOT_AVAILABLE;
  }
}
