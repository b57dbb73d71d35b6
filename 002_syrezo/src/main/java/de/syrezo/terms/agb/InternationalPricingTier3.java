/*
 * Economy regions get 60 cents for extras and a 500 base. Every other region goes to
 * InternationalPricingTier2, so priority keeps 75 and 600, and a non-international region still
 * ends in the parent's exception.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

/**
 * Ändert nur die Economy-Preise; alle übrigen kommen aus der Vorstufe.
 *
 */
public class InternationalPricingTier3 extends InternationalPricingTier2 {

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(60L);
		default:
			return super.priceWithExtras(transport, properties);
		}
	}

	@Override
	public Money basePrice(Region transport) {
		switch (transport) {
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(500L);
		default:
			return super.basePrice(transport);
		}
	}
}
