/*
 * Postage rates with one product override: SAISON costs 1 cent, and every other product is priced
 * by the inherited rules.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

public class SeasonalPostageRates extends PostageRates {
	@Override
	public Money priceForProduct(ProductOption product) {
		if (product == ProductOption.SAISON) {
			return Money.ofCents(1);
		}

		return super.priceForProduct(product);
	}
}
