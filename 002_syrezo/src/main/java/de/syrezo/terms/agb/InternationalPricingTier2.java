package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductFeature;
import de.syrezo.postage.catalog.Country;

import java.util.Collection;

/**
 * Base prices are inherited unchanged: 450 economy, 600 priority.
 */
public class InternationalPricingTier2 extends InternationalServicesPricing {

	/**
	 * Each surcharge is 5 cents above the parent's: 55 economy, 75 priority.
	 */
	@Override
	public Money priceWithExtras(Country transport, Collection<ProductFeature> properties) {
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
