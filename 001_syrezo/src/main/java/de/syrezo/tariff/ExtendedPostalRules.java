/*
 * Postal service rules that price with BasePriceCalculator and declare ExtendedTariffProvider.
 */
package de.syrezo.tariff;

public class ExtendedPostalRules extends PostalServiceRules implements ExtendedTariffProvider {

	@Override
	public PricingStrategy getPricing() {
		return new BasePriceCalculator();
	}
}
