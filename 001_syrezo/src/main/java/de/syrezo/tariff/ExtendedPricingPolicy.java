/*
 * Default tariff without CAMPAIGN_INSIGHTS among the add-ons, so getAllowedProducts returns
 * exactly these five options; prices and limits are inherited.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class ExtendedPricingPolicy extends DefaultPricingPolicy implements ExtendedTariffProvider
{
  @Override
  public EnumSet<ProductOption> getAllowedAddOns()
  {
    return EnumSet.of(ProductOption.NICHT_AUTOMATIONSFAEHIG, ProductOption.POSTWURFSPEZIAL_EASY, ProductOption.UMHUELLUNGSLOS, ProductOption.GOGREEN, ProductOption.TRACK_AND_MATCH);
  }
}
