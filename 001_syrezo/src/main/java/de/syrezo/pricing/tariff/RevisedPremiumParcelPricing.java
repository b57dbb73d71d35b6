/*
 * Raises the premium parcel base amounts to 47 and 50 cents, keeping the parent's weightSurcharge
 * and the applyCreativeFee step.
 */
package de.syrezo.pricing.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.tariff.ParcelPricing;

import java.util.Collection;

public class RevisedPremiumParcelPricing extends PremiumParcelPricing implements ParcelPricing {

	@Override
	public Money calculatePrice(final Region region, final Collection<ProductOption> options) {
		final Money basePrice;
		// Replaces the parent's switch outright instead of calling super, so changes to the
		// parent's amounts do not reach this class.
		switch (region) {
			case AUFZAHLUNGEN:
			case INTERNATIONAL_ECONOMY:
				basePrice = Money.ofCents(47);
				break;
			case INTERNATIONAL_PRIORITY:
				basePrice = Money.ofCents(50);
				break;
			default:
				throw new IllegalArgumentException("Unsupported transport service:" + region);
		}
		return applyCreativeFee(basePrice, options);
	}
}
