/*
 * Keeps BriefTierOne and replaces seven entries. ProductType becomes UniversalProduct, new
 * ParcelPricing and ShippingTariff change the services that factory gets, and VariantWeightBands
 * and AbstractShippingRules leave their base-registry instances for the first time.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class ServiceRegistryLevel6 extends ServiceRegistryLevel5 {

	ServiceRegistryLevel6(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();
		
		register(ProductType.class, new UniversalProduct());

		register(ParcelPricing.class, new InternationalAllPricing());
		register(ShippingTariff.class, new PriorityInternationalTariff());
		register(ServiceTariff.class, new InternationalOnlyLetterPricing());
        register(VariantWeightBands.class, new StripeNewspaperRates());
        register(AbstractShippingRules.class, new InternationalShippingRules());
        register(ProductSet.class, new ExtendedNationalProducts());
    }
}
