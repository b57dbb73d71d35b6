/*
 * Extended standard rules priced by ParcelRateTable, constructible only within this package.
 */
package de.syrezo.tariff;

import de.syrezo.pricing.tariff.ParcelRateTable;

public class ExtendedPricingRules extends ExtendedStandardRules {

	ExtendedPricingRules() {
		super();
	}
	
	@Override
	public PricingStrategy getPricing() {
		return new ParcelRateTable();
	}

}
