/*
 * Raises both tables over InternationalPricingTier7. Extras become 105 cents for priority and 95
 * for economy, and the EU-keyed base prices become 780 inside and 880 outside, each 30 more than
 * before. Neither method delegates to the parent, so any region outside the four international
 * ones throws.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

public class InternationalPricingTier8 extends InternationalPricingTier7 {

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(105L);
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(95L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	@Override
	public Money basePrice(Region transport) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_ECONOMY_EU:
			return Money.ofCents(780L);
		case INTERNATIONAL_PRIORITY_NON_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(880L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
