/*
 * Standard rules with the small-piece limit raised from 250 to 1000 and RangeTable pricing.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Mass;

public class ExtendedStandardRules extends StandardRules {
	
	ExtendedStandardRules() {
		super();
	}
	
	@Override
	public Mass getSmallPieceLimit() {
		return Mass.of(1000);
	}

	@Override
	public PricingStrategy getPricing() {
		return new RangeTable();
	}
}
