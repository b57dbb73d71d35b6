/*
 * Replaces eight entries, among them ParcelPricing with ExtendedRateCalculator, so the
 * BriefTierSix factory inherited from level 16 receives that calculator.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;

public class ServiceRegistryLevel17 extends ServiceRegistryLevel16 implements ShippingContext {

	ServiceRegistryLevel17(AgbVersion project) {
		super(project);
	}

	@Override
	protected ProductFeeTable createCalculator() {
		return new StandardFeeTable(project);
	}

	@Override
	protected void registerDefaults() {
		// Runs the base registry and all sixteen earlier levels first, so each put below overrides
		// whatever those left under the key.
		super.registerDefaults();

		register(RateClassSource.class, new SmallParcelRateTableV2());
		register(FeeRule.class, new ExpressFee());
		register(PricingPolicy.class, new PostalPricingPolicy());
		register(StandardRules.class, new ExtendedPostalRules());
		register(VariantWeightBands.class, new StripeNewspaperRatesSecond());
		register(ParcelPricing.class, new ExtendedRateCalculator());
		register(ServiceTariff.class, new ReturnFeeTier());
		register(BaseTariff.class, new InternationalTariffV4());
	}
}
