/*
 * Only the extras amounts change, to 100 cents for priority and 90 for economy. Base prices stay
 * those of InternationalPricingTier6, 750 for EU regions and 850 for non-EU regions; other regions
 * throw here instead of delegating.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

public class InternationalPricingTier7 extends InternationalPricingTier6 {

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(100L);
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(90L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
