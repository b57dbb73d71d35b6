/*
 * Raises NACHNAHME_INTERNATIONAL from its parent's 345 to 400 cents; every other option goes to
 * the parent unchanged.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

public class CodPremiumCalculator extends CodSurchargeCalculator {

	@Override
	protected Money baseFeeFor(ProductType productType, ProductOption productOption) {
		if (ProductOption.NACHNAHME_INTERNATIONAL.equals(productOption)) {
			return Money.ofCents(400L);
		}
		return super.baseFeeFor(productType, productOption);
	}
	
}
