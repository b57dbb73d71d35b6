/*
 * Priority extras become 80 cents. Everything else falls through to InternationalPricingTier3,
 * giving economy 60 and 500 and a priority base of 600; any other region reaches the exception
 * further up the chain.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;

/**
 * Ändert nur den Priority-Aufpreis; alle übrigen Preise kommen aus der Vorstufe.
 *
 */
public class InternationalPricingTier4 extends InternationalPricingTier3 {

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(80L);
		default:
			return super.priceWithExtras(transport, properties);
		}
	}
}
