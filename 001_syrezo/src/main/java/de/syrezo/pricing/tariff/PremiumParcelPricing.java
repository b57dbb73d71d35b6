/*
 * Prices premium international parcels. calculatePrice maps a Region to a fixed base amount and
 * hands it, with the chosen options, to the inherited applyCreativeFee, while weightSurcharge maps
 * a weight in grams to a Percentage by thresholds.
 */
package de.syrezo.pricing.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.tariff.InternationalPremiumPricing;
import de.syrezo.tariff.ParcelPricing;

import java.util.Collection;

public class PremiumParcelPricing extends InternationalPremiumPricing implements ParcelPricing {

	@Override
	public Money calculatePrice(final Region region, final Collection<ProductOption> options) {
		final Money basePrice;
		// AUFZAHLUNGEN shares the economy price of 45 cents, and priority is 48. Any other region
		// throws before a creative fee is applied.
		switch (region) {
			case AUFZAHLUNGEN:
			case INTERNATIONAL_ECONOMY:
				basePrice = Money.ofCents(45);
				break;
			case INTERNATIONAL_PRIORITY:
				basePrice = Money.ofCents(48);
				break;
			default:
				throw new IllegalArgumentException("Unsupported transport service:" + region);
		}
		return applyCreativeFee(basePrice, options);
	}

	/**
	 * Thresholds are tested from the highest down, so the first match wins: 10000 or more gives 15
	 * hundredths, 7000 gives 5, 3000 gives 3, and anything under 2500, negatives included, gives
	 * ZERO.
	 */
	@Override
	public Percentage weightSurcharge(final int grams) {
		if (grams >= 10000) {
			return Percentage.ofHundredths(15);
		}
		if (grams >= 5000) {
			return Percentage.ofHundredths(5);
		}
		if (grams >= 2500) {
			return Percentage.ofHundredths(3);
		}
		return Percentage.ZERO;
	}
}
