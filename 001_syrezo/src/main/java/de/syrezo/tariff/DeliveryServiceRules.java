/*
 * Service postal rules whose pricing is a new StandardRateTable on each call.
 */
package de.syrezo.tariff;

public class DeliveryServiceRules extends ServicePostalRules {
	@Override
	public PricingStrategy getPricing() {
		return new StandardRateTable();
	}
}
