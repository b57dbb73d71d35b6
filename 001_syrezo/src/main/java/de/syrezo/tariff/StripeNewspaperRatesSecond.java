/*
 * Keeps the five newspaper variants and bands inherited through StripeNewspaperRatesAlt and only
 * replaces the amounts.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductVariant;

public class StripeNewspaperRatesSecond extends StripeNewspaperRatesAlt implements ExtendedTariffProvider {

	@Override
	public Money priceOf(ProductVariant type) {
		
		switch (type) {

		case STREIFBANDZEITUNG_0_BIS_50:
			return Money.of(75);

		case STREIFBANDZEITUNG_51_BIS_100:
			return Money.of(100);

		case STREIFBANDZEITUNG_101_BIS_250:
			return Money.of(115);

		case STREIFBANDZEITUNG_251_BIS_500:
			return Money.of(140);

		case STREIFBANDZEITUNG_501_BIS_1000:
			return Money.of(210);

		default:
			throw new IllegalArgumentException("Unsupported produktvariante:"
					+ type);
		}
	}
}
