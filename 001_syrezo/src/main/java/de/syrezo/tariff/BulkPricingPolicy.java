package de.syrezo.tariff;

import de.syrezo.measure.Price;
import de.syrezo.quantity.Weight;
import de.syrezo.franking.fee.ShipmentFormat;

public class BulkPricingPolicy extends PostalPricingPolicy
{
  @Override
  public Price priceForOrder(final ShipmentFormat productType, Weight weight)
  {
    // Zero and negative weights are rejected before dispatch.
    if(!weight.isPositive())
      return Price.NOT_AVAILABLE;
    // GROSS uses this class's bands, e.g. 60 gives 27. The parent's private priceGross is never
    // reached for GROSS here.
    if(productType == ShipmentFormat.GROSS)
      return priceGross(weight);
    else
      return super.priceForOrder(productType, weight);
  }

  private Price priceGross(final Weight weight)
  {
    if(Weight.of(50).covers(weight))
      return Price.of(20l);
    else if(Weight.of(100).covers(weight))
      return Price.of(27l);
    else if(Weight.of(250).covers(weight))
      return Price.of(37l);
    else if(Weight.of(500).covers(weight))
      return Price.of(47l);
    else if(Weight.of(1000).covers(weight))
      return Price.of(62l);
    else
      return Price.NOT_AVAILABLE;
  }
}
