/*
 * Full table for the four international regions. Unlike tiers 3 and 4, it does not delegate to the
 * parent, so both methods list every region and throw for the rest. Priority is 85 cents for
 * extras on a 700 base, economy 65 on 600. The option set comes from
 * InternationalServicesShortPricing, and RevisedPricing, declared here, passes to its subclasses.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

public class InternationalPricingTier5 extends InternationalServicesShortPricing implements RevisedPricing {

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(85L);
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(65L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	@Override
	public Money basePrice(Region transport) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(700L);
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(600L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
