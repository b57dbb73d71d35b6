/*
 * Adds four replacements on top of level 12. VariantWeightBands, PriceByProductRule and
 * ServiceTariff get new instances, and PricingPolicy gets a NullServiceSet again, the same class
 * the base registry puts.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class ServiceRegistryLevel13 extends ServiceRegistryLevel12 implements ShippingContext {

	ServiceRegistryLevel13(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(VariantWeightBands.class, new StripeNewspaperRatesAlt());
		register(PricingPolicy.class, new NullServiceSet());
		register(PriceByProductRule.class, new PzaTariffRule());
		register(ServiceTariff.class, new BasicFeeTier());
	}
}
