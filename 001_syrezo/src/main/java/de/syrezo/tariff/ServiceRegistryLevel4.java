/*
 * Keeps level 3's factory and replaces nine entries. They include BaseRules and RateClassSource,
 * changed here for the first time from their base-registry instances, and the ParcelPricing passed
 * to that factory.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class ServiceRegistryLevel4 extends ServiceRegistryLevel3 {

	ServiceRegistryLevel4(AgbVersion project) {
		super(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(StandardRules.class, new NoRequirementRules());
		register(BaseTariff.class, new EuTariff());
		register(RateClassSource.class, new ExtendedDomesticRateTable());
		register(BaseRules.class, new ForeignRules());
		
		register(ServiceTariff.class, new StandardLetterPricing());
		register(ParcelPricing.class, new EuParcelPricing());
		register(ExtraServicePricing.class, new EuCodFeeCalculator());
		register(ProductSet.class, new NationalProducts());
		register(TariffProvider.class, new EligibleNationalTariff());
    }
}
