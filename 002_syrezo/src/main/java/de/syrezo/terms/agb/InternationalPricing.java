/*
 * Prices only the four INTERNATIONAL_* regions, split by economy or priority and by EU or non-EU;
 * the EU split does not change any amount. The option set and isEuService come from
 * EuSplitPricing, so isEuService still reads the region's own flag.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;
import java.util.EnumSet;

public class InternationalPricing extends EuSplitPricing {

	@Override
	public EnumSet<Region> availableServices() {
		return EnumSet.of(Region.INTERNATIONAL_ECONOMY_EU, Region.INTERNATIONAL_PRIORITY_EU,
				Region.INTERNATIONAL_ECONOMY_NON_EU, Region.INTERNATIONAL_PRIORITY_NON_EU);
	}

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(50L);
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(70L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	@Override
	public Money basePrice(Region transport) {
		// Economy costs 450 cents and priority 600, inside or outside the EU; the older European
		// and world regions now throw.
		switch (transport) {
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Money.ofCents(450L);
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Money.ofCents(600L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}
}
