/*
 * Keeps the variants, weight bands and destination rules of StripeNewspaperRates and only replaces
 * the amounts.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductVariant;

public class StripeNewspaperRatesAlt extends StripeNewspaperRates implements VariantWeightBands {

	@Override
	public Money priceOf(ProductVariant type) {
		
		switch (type) {

		case STREIFBANDZEITUNG_0_BIS_50:
			return Money.of(65);

		case STREIFBANDZEITUNG_51_BIS_100:
			return Money.of(90);

		case STREIFBANDZEITUNG_101_BIS_250:
			return Money.of(105);

		case STREIFBANDZEITUNG_251_BIS_500:
			// Only this band keeps the parent amount, 130; the others are raised.
			return Money.of(130);

		case STREIFBANDZEITUNG_501_BIS_1000:
			return Money.of(200);

		default:
			throw new IllegalArgumentException("Unsupported produktvariante:"
					+ type);
		}
	}
}
