/*
 * Base tariff for the pricing hierarchy. It answers which destinations and add-on options are
 * allowed, gives cap and bonus amounts per option, and gives fixed prices per shipment format,
 * weight tier and option. Subclasses override single methods. getAllowedProducts and
 * getNonCampaignProducts call getAllowedAddOns through the runtime class, so overriding the add-on
 * list changes their results too.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class DefaultPricingPolicy extends BaseRule implements PricingPolicy
{
  /**
   * The cap used whenever POSTWURFSPEZIAL_EASY is not among the products.
   */
  private static final int CAPPED_AMOUNT = 20000;

  /**
   * @return EnumSet containing all shipping countries that are allowed.
   */
  @Override
  public EnumSet<Region> getAllowedDestinations()
  {
    return EnumSet.of(Region.DEUTSCHLAND);
  }

  @Override
  public EnumSet<ProductOption> getAllowedAddOns()
  {
    return EnumSet.of(ProductOption.NICHT_AUTOMATIONSFAEHIG, ProductOption.POSTWURFSPEZIAL_EASY, ProductOption.UMHUELLUNGSLOS, ProductOption.GOGREEN, ProductOption.CAMPAIGN_INSIGHTS, ProductOption.TRACK_AND_MATCH);
  }

  @Override
  public boolean isDestinationAllowed(Region destination)
  {
    return true;
  }

  @Override
  public int getCappedAmount(final Set<ProductOption> products)
  {
    // An empty set falls through to CAPPED_AMOUNT, giving 20000.
    if(products.contains(ProductOption.POSTWURFSPEZIAL_EASY))
      return 4000;
    else
      return CAPPED_AMOUNT;
  }

  @Override
  public int getBonusAmount(final ProductOption product)
  {
    // The constant is the receiver, so a null product yields 0 instead of throwing.
    if(ProductOption.CAMPAIGN_INSIGHTS.equals(product))
      return 100000;
    else
      return 0;
  }

  public EnumSet<ProductOption> getNonCampaignProducts()
  {
    // Removes CAMPAIGN_INSIGHTS from whatever add-on list the runtime class supplies; when that
    // list lacks it, the result holds the same options as the list.
    return CollectionFilters.difference(getAllowedAddOns(), EnumSet.of(ProductOption.CAMPAIGN_INSIGHTS));
  }

  @Override
  public Money priceForOrder(final ShipmentFormat productType, Mass weight)
  {
    // A weight covered by Mass.ZERO is refused before the format is checked.
    if(Mass.ZERO.covers(weight))
      return Money.NOT_AVAILABLE;

    if(ShipmentFormat.STANDARD.equals(productType))
    {
      // Tiers are tried from the smallest bound upward, so a weight that Mass.of(20) covers gets
      // 13 and the 50 tier is never consulted.
      if(Mass.of(20).covers(weight))
        return Money.of(13l);
      else if(Mass.of(50).covers(weight))
        return Money.of(15l);
    }
    else if(ShipmentFormat.GROSS.equals(productType))
    {
      if(Mass.of(50).covers(weight))
        return Money.of(17l);
      else if(Mass.of(100).covers(weight))
        return Money.of(25l);
      else if(Mass.of(250).covers(weight))
        return Money.of(35l);
      else if(Mass.of(500).covers(weight))
        return Money.of(45l);
      else if(Mass.of(1000).covers(weight))
        return Money.of(60l);
    }

    // Reached by other formats, and by STANDARD or GROSS weights that no tier covers, because
    // those if-blocks end without returning.
    return Money.NOT_AVAILABLE;
  }

  @Override
  public Money priceForProduct(final ProductOption product)
  {
    // Options not listed return Money.NONE rather than a zero price.
    if(ProductOption.POSTWURFSPEZIAL_EASY.equals(product))
      return Money.of(3l);
    else if(ProductOption.NICHT_AUTOMATIONSFAEHIG.equals(product))
      return Money.of(3l);
    else if(ProductOption.CAMPAIGN_INSIGHTS.equals(product))
      return Money.of(0l);
    else if (ProductOption.TRACK_AND_MATCH.equals(product))
      return Money.of(0l);
    else
      return Money.NONE;
  }

  @Override
  public int getMaxWeight()
  {
    return 200;
  }

  @Override
  public Collection getAllowedProducts()
  {
    return getNonCampaignProducts();
  }

}
