/*
 * Replaces ServiceTariff, BaseTariff, WarenpostRates and PricingPolicy, moving PricingPolicy from
 * level 13's NullServiceSet to DefaultPricingPolicy. The strategy factory and fee table stay those
 * of level 12.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class ServiceRegistryLevel14 extends ServiceRegistryLevel13 implements ShippingContext {

	ServiceRegistryLevel14(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(ServiceTariff.class, new ServiceOptionTier());
		register(BaseTariff.class, new InternationalBasicServicesTariff());
		
		register(WarenpostRates.class, new WarenpostContractRates());
		register(PricingPolicy.class, new DefaultPricingPolicy());
	}
}
