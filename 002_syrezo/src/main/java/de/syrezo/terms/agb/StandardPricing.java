/*
 * Root of the pricing chain. It covers four regions, each with a fixed extras amount and a base
 * price in cents, offers the standard option set and treats no service as EU. Subclasses override
 * single methods, and each switch throws IllegalArgumentException for any region it does not list,
 * so a region outside availableServices fails instead of getting a price.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Standardpreise
 *
 */
public class StandardPricing extends AbstractPricing implements Pricing {

	StandardPricing() {}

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
			return Money.ofCents(400L);
		case EUROPA_LUFT:
			return Money.ofCents(500L);
		case WELT_SAL:
			return Money.ofCents(430L);
		case WELT_LUFT:
			return Money.ofCents(600L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	@Override
	public EnumSet<ProductOption> availableExtras() {
		return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN,
				ProductOption.NACHNAHME_INTERNATIONAL, ProductOption.EILSENDUNG_INTERNATIONAL);
	}

	@Override
	public boolean isEuService(Region transport) {
		return false;
	}

	@Override
	public EnumSet<Region> availableServices() {
		return EnumSet.of(Region.EUROPA_LAND, Region.EUROPA_LUFT, Region.WELT_SAL, Region.WELT_LUFT);
	}
}
