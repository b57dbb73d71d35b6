/*
 * Extends bulk pricing with the ABHOLUNG add-on, priced from the AGB_2022_2 fee table; every other
 * price is inherited.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.ProductType;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class Agb2022PricingPolicy extends BulkPricingPolicy
{
  /**
   * Read once per instance when the object is constructed; only priceForProduct uses it, and only
   * for ABHOLUNG.
   */
  private final ProductFeeTable agbTerms = AgbVersion.AGB_2022_2.getInfo().getRegion();

  @Override
  public EnumSet<ProductOption> getAllowedAddOns()
  {
    // getNonCampaignProducts calls this method, so ABHOLUNG also shows up in getAllowedProducts.
    return EnumSet.of(ProductOption.NICHT_AUTOMATIONSFAEHIG, ProductOption.POSTWURFSPEZIAL_EASY, ProductOption.UMHUELLUNGSLOS,
        ProductOption.GOGREEN, ProductOption.TRACK_AND_MATCH, ProductOption.ABHOLUNG);
  }

  @Override
  public Money priceForProduct(ProductOption product)
  {
    // Checked before delegating, because the inherited PostalPricingPolicy lookup returns
    // Money.NONE for ABHOLUNG.
    if(product == ProductOption.ABHOLUNG)
      return agbTerms.getFee(ProductType.ABHOLUNG_PRO_PALETTE);
    return super.priceForProduct(product);
  }
}
