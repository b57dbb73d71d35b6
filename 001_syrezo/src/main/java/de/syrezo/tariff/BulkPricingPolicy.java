/*
 * Bulk variant of the postal tariff that replaces only the GROSS weight tiers; other formats and
 * all add-on prices come from PostalPricingPolicy.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;

public class BulkPricingPolicy extends PostalPricingPolicy
{
  @Override
  public Money priceForOrder(final ShipmentFormat productType, Mass weight)
  {
    // Runs before the format check, so a GROSS order with a non-positive weight never reaches
    // priceGross.
    if(!weight.isPositive())
      return Money.NOT_AVAILABLE;
    if(productType == ShipmentFormat.GROSS)
      return priceGross(weight);
    else
      return super.priceForOrder(productType, weight);
  }

  private Money priceGross(final Mass weight)
  {
    // Compared with PostalPricingPolicy the first tier rises from 18 to 20 and each later tier
    // rises by one.
    if(Mass.of(50).covers(weight))
      return Money.of(20l);
    else if(Mass.of(100).covers(weight))
      return Money.of(27l);
    else if(Mass.of(250).covers(weight))
      return Money.of(37l);
    else if(Mass.of(500).covers(weight))
      return Money.of(47l);
    else if(Mass.of(1000).covers(weight))
      return Money.of(62l);
    else
      return Money.NOT_AVAILABLE;
  }
}
