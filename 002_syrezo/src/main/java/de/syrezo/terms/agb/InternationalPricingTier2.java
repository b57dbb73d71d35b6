/*
 * Raises only the extras amounts over InternationalPricing, to 55 cents for economy and 75 for
 * priority. The base prices, 450 and 600, and the single cash-on-delivery option set come from
 * InternationalServicesPricing.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

public class InternationalPricingTier2 extends InternationalServicesPricing {

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(55L);
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(75L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
