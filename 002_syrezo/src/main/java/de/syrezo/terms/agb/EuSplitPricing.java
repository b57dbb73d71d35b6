/*
 * Pricing table that splits the European regions into EU and non-EU variants and uses
 * WELT_STANDARD in place of WELT_SAL, while keeping the amounts of ReducedPricing. Each switch
 * throws IllegalArgumentException for any region outside availableServices, and isEuService defers
 * to the region's own flag.
 */
package de.syrezo.terms.agb;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Preise mit getrennten Leistungen für EU- und Nicht-EU-Länder.
 *
 */
public class EuSplitPricing extends ReducedPricing {

	EuSplitPricing() {}

	@Override
	public Money priceWithExtras(Region transport, Collection<ProductOption> properties) {
		switch (transport) {
		case EUROPA_LAND_EU:
		case EUROPA_LAND_NON_EU:
			return Money.ofCents(50L);
		case EUROPA_LUFT_EU:
		case EUROPA_LUFT_NON_EU:
			return Money.ofCents(70L);
		case WELT_STANDARD:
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
		case EUROPA_LAND_EU:
		case EUROPA_LAND_NON_EU:
			return Money.ofCents(450L);
		case EUROPA_LUFT_EU:
		case EUROPA_LUFT_NON_EU:
			return Money.ofCents(550L);
		case WELT_STANDARD:
			return Money.ofCents(480L);
		case WELT_LUFT:
			return Money.ofCents(650L);
		default:
			throw new IllegalArgumentException("Unsupported transport service:" + transport);
		}
	}

	@Override
	public EnumSet<ProductOption> availableExtras() {
		return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG,
				ProductOption.RUECKSCHEIN, ProductOption.NACHNAHME_INTERNATIONAL_EU,
				ProductOption.NACHNAHME_INTERNATIONAL_NON_EU, ProductOption.EILSENDUNG_INTERNATIONAL);
	}

	@Override
	public boolean isEuService(Region transport) {
		return transport.isEu();
	}

	@Override
	public EnumSet<Region> availableServices() {
		return EnumSet.of(Region.EUROPA_LAND_EU, Region.EUROPA_LUFT_EU, Region.EUROPA_LAND_NON_EU,
				Region.EUROPA_LUFT_NON_EU, Region.WELT_STANDARD, Region.WELT_LUFT);
	}
}
