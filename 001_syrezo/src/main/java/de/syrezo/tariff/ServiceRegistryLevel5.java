/*
 * Switches to BriefTierOne and replaces six entries, including both services that factory
 * receives.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel5 extends ServiceRegistryLevel4 {

	ServiceRegistryLevel5(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		// For this level the factory receives InternationalEconomyPricing and
		// InternationalLetterTariff, because findService completes registration before either
		// lookup returns.
		return new BriefTierOne(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(BaseTariff.class, new InternationalTariff());
		
		register(ParcelPricing.class, new InternationalEconomyPricing());
		register(ShippingTariff.class, new InternationalLetterTariff());
		register(ProductListing.class, new InternationalRates());
		register(ServiceTariff.class, new InternationalLetterPricing());
		register(ExtraServicePricing.class, new EilsendungFeeCalculator());
	}
}
