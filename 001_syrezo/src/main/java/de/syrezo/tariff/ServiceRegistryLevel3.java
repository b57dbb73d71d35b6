/*
 * Switches to ExtendedStrategyFactory and replaces five entries, ParcelPricing among them.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.ExtendedStrategyFactory;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel3 extends ServiceRegistryLevel2 {
	
	ServiceRegistryLevel3(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		// Each call builds a new factory from the current ParcelPricing and ShippingTariff. For
		// this level those are ExtendedParcelPricing and level 2's DiscountedLetterTariff.
		return new ExtendedStrategyFactory(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();
		
		register(ParcelPricing.class, new ExtendedParcelPricing());
		register(ServiceTariff.class, new FlatLetterPricing());
		register(ExtraServicePricing.class, new CodPremiumCalculator());
		register(BaseTariff.class, new DiscountedTariff());
		register(TariffProvider.class, new NationalTariffExtended());
	}
}
