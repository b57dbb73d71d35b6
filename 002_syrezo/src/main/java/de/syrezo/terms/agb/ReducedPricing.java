/*
 * Uses the same four regions, extras amounts and options as StandardPricing, but each base price
 * is 50 cents higher. For example, EUROPA_LAND goes from 400 to 450 and WELT_SAL from 430 to 480.
 * isEuService stays false and availableServices is inherited, so it still matches the regions both
 * switches accept.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

public class ReducedPricing extends StandardPricing {

	ReducedPricing() {}

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case EUROPA_LAND:
			return Money.ofCents(50L);
		case EUROPA_LUFT:
			return Money.ofCents(70L);
		case WELT_SAL:
			return Money.ofCents(50L);
		case WELT_LUFT:
			return Money.ofCents(70L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	@Override
	public Money basePrice(Region transport) {
		switch (transport) {
		case EUROPA_LAND:
			return Money.ofCents(450L);
		case EUROPA_LUFT:
			return Money.ofCents(550L);
		case WELT_SAL:
			return Money.ofCents(480L);
		case WELT_LUFT:
			return Money.ofCents(650L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
