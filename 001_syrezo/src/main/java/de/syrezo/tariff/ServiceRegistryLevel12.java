/*
 * Moves the strategy factory to BriefTierFive and replaces eight entries, among them
 * ParcelPricing, now BaseRateCalculator, and TariffProvider, now NationalProductsWithDimensions.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;

public class ServiceRegistryLevel12 extends ServiceRegistryLevel11 {

	ServiceRegistryLevel12(AgbVersion project) {
		super(project);
	}

	@Override
	public StrategyFactory getSettings() {
		// Calls made after the map is complete pass BaseRateCalculator, unlike the factory kept in
		// the WarensendungRates entry. For this level the ShippingTariff is still level 8's
		// NullIndexedService.
		return new BriefTierFive(getRegion(), findService(ParcelPricing.class), findService(ShippingTariff.class));
	}

	@Override
	protected ProductFeeTable createCalculator() {
		return new StandardFeeTable(project);
	}

	@Override
	protected void registerDefaults() {
		// That BriefTierFive is built before BaseRateCalculator is put below, so the entry keeps
		// RevisedPremiumParcelPricing.
		super.registerDefaults();
		
		register(RateClassSource.class, new SmallParcelRateTable());
		register(ParcelPricing.class, new BaseRateCalculator());
		register(ServiceTariff.class, new InternationalFeeBase());
		register(ExtendedDeliveryRules.class, new CountryProofRules());
		register(FeeRule.class, new PremiumFee());
		register(ExtraServicePricing.class, new RegisteredMailTariff());
		register(StandardRules.class, new PostalServiceRules());
		register(TariffProvider.class, new NationalProductsWithDimensions());
	}
}
