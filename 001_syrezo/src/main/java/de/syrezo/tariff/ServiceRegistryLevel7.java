/*
 * Replaces ServiceTariff, BaseTariff, ProductSet and ExtraServicePricing. The ProductSet put is a
 * new instance of the class level 6 already registered. Factory and fee table are inherited.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class ServiceRegistryLevel7 extends ServiceRegistryLevel6 {

	ServiceRegistryLevel7(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(ServiceTariff.class, new RegisteredLetterPricing());
		register(BaseTariff.class, new InternationalServicesTariff());
		register(ProductSet.class, new ExtendedNationalProducts());
		register(ExtraServicePricing.class, new ExtendedServiceCalculator());
	}
}
