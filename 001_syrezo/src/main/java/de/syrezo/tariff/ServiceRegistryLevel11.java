/*
 * Moves the strategy factory to BriefTierFour and replaces seven entries, including a
 * WarensendungRates entry rebuilt from that factory.
 */
package de.syrezo.tariff;

import de.syrezo.pricing.tariff.RevisedPremiumParcelPricing;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel11 extends ServiceRegistryLevel10 {

	ServiceRegistryLevel11(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		// Built on each call from the entries current at that moment. For a Level 11 registry it
		// receives RevisedPremiumParcelPricing and level 8's NullIndexedService, because calls
		// made after registration see the complete map.
		return new BriefTierFour(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected ProductFeeTable createCalculator() {
		// Same StandardFeeTable as levels 8 to 10, and getRegion still creates it only once.
		return new StandardFeeTable(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(ParcelPricing.class, new RevisedPremiumParcelPricing());
		register(BaseTariff.class, new InternationalPriorityTariff());
		register(ServiceTariff.class, new PremiumLetterPricing());
		register(TariffProvider.class, new NationalProductsNonAutomatable());
		// Registered after ParcelPricing, so the factory built here already holds
		// RevisedPremiumParcelPricing. This put replaces level 10's WarensendungRates entry.
		register(WarensendungRates.class, new WarensendungGrossRates(getSettings()));
		register(ExtraServicePricing.class, new InternationalExtraServicePricing());
		register(FeeRule.class, new BasicFee());
	}
}
