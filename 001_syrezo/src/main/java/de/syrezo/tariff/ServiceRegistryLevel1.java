/*
 * First level over the base registry. It keeps every base entry, replaces the ParcelPricing,
 * ShippingTariff, ServiceTariff, ExtraServicePricing and StandardRules entries, and inherits
 * getSettings, so DefaultStrategyFactory is still used.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class ServiceRegistryLevel1 extends ServiceRegistry {

	ServiceRegistryLevel1(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(ParcelPricing.class, new StandardParcelPricing());
		register(ShippingTariff.class, new LetterTariff());
		register(ServiceTariff.class, new StandardTariff());
		register(ExtraServicePricing.class, new BasicFeeCalculator());
		register(StandardRules.class, new ExtendedStandardRules());
   }
}
