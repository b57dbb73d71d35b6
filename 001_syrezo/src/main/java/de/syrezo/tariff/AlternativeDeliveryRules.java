/*
 * Delivery rules that price with a new SeasonalPriceCalculator and permit only the
 * ZUSTELLBEZIRKSSELEKTION and ABHOLUNG add-ons.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class AlternativeDeliveryRules extends DeliveryServiceRules {

	@Override
	public PricingStrategy getPricing() {
		return new SeasonalPriceCalculator();
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.of(ProductOption.ZUSTELLBEZIRKSSELEKTION, ProductOption.ABHOLUNG);
	}
}
