/*
 * Extended postal rules pricing every product variant, even null, at Money.ofPrice(300L).
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.quantity.Money;

public class SurchargePostalRules extends ExtendedPostalRules implements ExtendedTariffProvider  {

	
	@Override
	public Money getPriceFor(ProductVariant type) {
		return Money.ofPrice(300L);
	}
}
