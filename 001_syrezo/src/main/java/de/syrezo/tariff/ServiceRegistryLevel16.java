/*
 * Moves the strategy factory to BriefTierSix and replaces TariffProvider, WarensendungRates and
 * ExtraServicePricing.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel16 extends ServiceRegistryLevel15 implements ShippingContext {

	ServiceRegistryLevel16(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		// For this level it gets level 12's BaseRateCalculator and level 8's NullIndexedService. A
		// Level 17 registry passes its own ParcelPricing instead.
		return new BriefTierSix(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected ProductFeeTable createCalculator() {
		return new StandardFeeTable(project);
	}

	@Override
	protected void registerDefaults() {
		super.registerDefaults();
		
		register(TariffProvider.class, new NationalProductsWithAddons());
		// Puts back the class the base registry uses, so this entry is no longer built from a
		// strategy factory.
		register(WarensendungRates.class, new ForeignFeeExtended());
		register(ExtraServicePricing.class, new ExtendedMailTariff());
	}
}
