/*
 * Extended pricing rules that switch to PremiumRateTable and permit no add-ons, replacing the
 * WARENPROBE add-on inherited from StandardRules.
 */
package de.syrezo.tariff;

import de.syrezo.pricing.tariff.PremiumRateTable;
import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class NoRequirementRules extends ExtendedPricingRules {


	@Override
	public PricingStrategy getPricing() {
		return new PremiumRateTable();
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.noneOf(ProductOption.class);
	}
}
