/*
 * Switches to BriefTierThree and replaces four entries, with ParcelPricing becoming
 * PremiumParcelPricing.
 */
package de.syrezo.tariff;

import de.syrezo.pricing.tariff.PremiumParcelPricing;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel9 extends ServiceRegistryLevel8 {

	ServiceRegistryLevel9(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		// For a Level 9 or Level 10 registry this gets PremiumParcelPricing, which neither level
		// replaces afterwards, and level 8's NullIndexedService.
		return new BriefTierThree(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected ProductFeeTable createCalculator() {
		return new StandardFeeTable(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(ParcelPricing.class, new PremiumParcelPricing());
		register(BaseTariff.class, new InternationalTariffV3());
		register(ServiceTariff.class, new TrackedLetterPricing());
		register(ExtraServicePricing.class, new RegistryFeeCalculator());
	}
}
