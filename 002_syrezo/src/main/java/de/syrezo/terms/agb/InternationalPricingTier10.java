/*
 * Overrides both price methods of tier 9 with fixed amounts per Region, keeps the inherited three
 * extras, and rejects any other region with IllegalArgumentException.
 */
package de.syrezo.terms.agb;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Raises both surcharges and base prices over tier 9; the extras stay.
 */
public class InternationalPricingTier10 extends InternationalPricingTier9 {

	/**
	 * 115 priority, 105 economy, in the EU and outside.
	 */
	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		// The amount depends on transport alone; properties is not read, so the chosen extras do
		// not change it. A null transport throws NullPointerException at the switch.
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(115L);
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(105L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	/**
	 * 820 in the EU, 920 outside.
	 */
	@Override
	public Money basePrice(Region transport) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_ECONOMY_EU:
			return Money.ofCents(820L);
		case INTERNATIONAL_PRIORITY_NON_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(920L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
