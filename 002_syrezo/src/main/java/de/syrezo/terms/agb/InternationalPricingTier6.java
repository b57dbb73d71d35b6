/*
 * Both tables are replaced. Extras rise to 95 cents for priority and 75 for economy, and the base
 * now follows the region's EU side: 750 cents inside, 850 outside. For example,
 * INTERNATIONAL_ECONOMY_NON_EU yields a base of 850 and extras of 75, a higher base than
 * INTERNATIONAL_PRIORITY_EU at 750.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

/**
 * Grundpreise getrennt nach EU und Nicht-EU statt nach Economy und Priority.
 *
 */
public class InternationalPricingTier6 extends InternationalPricingTier5 {

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(95L);
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(75L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	@Override
	public Money basePrice(Region transport) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_ECONOMY_EU:
			return Money.ofCents(750L);
		case INTERNATIONAL_PRIORITY_NON_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(850L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
