/*
 * Switches to BriefTierTwo over a StandardFeeTable and replaces seven entries, including
 * ProductType, now DefaultTransportService.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel8 extends ServiceRegistryLevel7 {

	ServiceRegistryLevel8(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		return new BriefTierTwo(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected ProductFeeTable createCalculator() {
		// Every later level that overrides createCalculator also returns a StandardFeeTable, and
		// getRegion builds it once per registry.
		return new StandardFeeTable(project);
	}


	@Override
	protected void registerDefaults() {
		super.registerDefaults();

		register(ProductType.class, new DefaultTransportService()); 
		register(ParcelPricing.class, new InternationalPremiumPricing());
		// Puts back the base registry's ShippingTariff class. No later level replaces this key, so
		// every tier factory from BriefTierTwo on receives a NullIndexedService.
		register(ShippingTariff.class, new NullIndexedService()); 
		register(BaseTariff.class, new InternationalTariffV2());
		register(ServiceTariff.class, new PriorityLetterPricing());
		register(ExtraServicePricing.class, new TariffRateCalculator());
		register(TariffProvider.class, new NationalLetterParcelCatalog());
	}
}
