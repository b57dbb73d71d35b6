/*
 * Reuses every ParcelRateTable band and changes three lookups: the surcharge is the inherited base
 * price plus 5 cents, the total is the inherited discounted price plus 15 cents, and only
 * STARTPUNKTSELEKTION has a type price.
 */
package de.syrezo.pricing.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;

public class PremiumRateTable extends ParcelRateTable {

	@Override
	public Money getSurcharge(TariffZone zone, Mass weight) {
		return getBasePrice(zone, weight).add(Money.ofCents(5));
	}

	@Override
	public Money getTotalPrice(TariffZone zone, Mass weight) {
		return getDiscountedPrice(zone, weight).add(Money.ofCents(15));
	}

	@Override
	public Money getPriceForType(BaseProduct product, ProductVariant variant, ProductOption option) {
		if (ProductOption.STARTPUNKTSELEKTION.equals(option)) {
			return Money.ofCents(25);
		}
		// Every other option ends here, with its label formatted under AGB_2010_2 in the message.
		throw new IllegalArgumentException("invalid service "
				+ option.formatLabel(AgbVersion.AGB_2010_2));
	}
}
