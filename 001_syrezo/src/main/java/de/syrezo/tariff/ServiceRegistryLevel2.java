/*
 * Switches to ServiceStrategyFactory and replaces seven entries, including the ParcelPricing and
 * ShippingTariff that this factory's two international strategies use.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.ServiceStrategyFactory;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel2 extends ServiceRegistryLevel1 {

	ServiceRegistryLevel2(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		// findService completes registration first if needed, so for this level the factory gets
		// ReducedParcelPricing and DiscountedLetterTariff. A deeper level passes its own entries.
		return new ServiceStrategyFactory(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();
		
		register(ParcelPricing.class, new ReducedParcelPricing());
		register(ShippingTariff.class, new DiscountedLetterTariff());
		register(ServiceTariff.class, new ReducedTariff());
		register(ExtraServicePricing.class, new CodSurchargeCalculator());
		register(StandardRules.class, new ExtendedPricingRules());
		register(ProductSet.class, new BaseInternationalProducts());
		register(ProductListing.class, new GrossEuropeWorldRates());
	}
}
