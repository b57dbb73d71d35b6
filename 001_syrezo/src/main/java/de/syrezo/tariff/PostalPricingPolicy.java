package de.syrezo.tariff;

import de.syrezo.measure.Price;
import de.syrezo.quantity.Weight;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductOption;

import java.util.Set;

public class PostalPricingPolicy extends ExtendedPricingPolicy
{
  @Override
  public int getCappedAmount(final Set<ProductOption> products)
  {
    // With POSTWURFSPEZIAL_EASY the cap is 5000 here instead of 4000; the other cap matches the
    // parent's 20000.
    if(products.contains(ProductOption.POSTWURFSPEZIAL_EASY))
      return 5000;
    else
      return 20000;
  }

  @Override
  public Price priceForOrder(final ShipmentFormat productType, final Weight weight)
  {
    if(Weight.ZERO.covers(weight))
      return Price.NOT_AVAILABLE;

    // Postcards cost the same at every weight that passes the zero check.
    if(ShipmentFormat.POSTKARTE.equals(productType))
      return Price.of(13l);
    else if(ShipmentFormat.STANDARD.equals(productType))
      return priceStandard(weight);
    else if(ShipmentFormat.GROSS.equals(productType))
      return priceGross(weight);
    else
      return Price.NOT_AVAILABLE;
  }

  @Override
  public Price priceForProduct(final ProductOption product)
  {
    // Both chargeable options cost 5 here, against 3 in DefaultPricingPolicy.
    if(ProductOption.POSTWURFSPEZIAL_EASY.equals(product))
      return Price.of(5l);
    else if(ProductOption.NICHT_AUTOMATIONSFAEHIG.equals(product))
      return Price.of(5l);
    else if(ProductOption.CAMPAIGN_INSIGHTS.equals(product))
      return Price.of(0l);
    else if (ProductOption.TRACK_AND_MATCH.equals(product))
      return Price.of(0l);
    else
      return Price.NONE;
  }

  /**
   * Private, so a subclass method of the same name does not replace it, and super.priceForOrder
   * always uses these bands.
   */
  private Price priceGross(Weight weight)
  {
    if(Weight.of(50).covers(weight))
      return Price.of(18l);
    else if(Weight.of(100).covers(weight))
      return Price.of(26l);
    else if(Weight.of(250).covers(weight))
      return Price.of(36l);
    else if(Weight.of(500).covers(weight))
      return Price.of(46l);
    else if(Weight.of(1000).covers(weight))
      return Price.of(61l);
    else
      return Price.NOT_AVAILABLE;
  }

  private Price priceStandard(Weight weight)
  {
    if(Weight.of(20).covers(weight))
      return Price.of(14l);
    else if(Weight.of(50).covers(weight))
      return Price.of(16l);
    else
      return Price.NOT_AVAILABLE;
  }
}
