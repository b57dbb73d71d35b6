/*
 * Replaces BasicFeeCalculator's 310-cent fee for NACHNAHME_INTERNATIONAL with 345 cents and leaves
 * every other option, compounds included, to the parent.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

public class CodSurchargeCalculator extends BasicFeeCalculator {

	@Override
	protected Money baseFeeFor(ProductType productType, ProductOption productOption) {
		if (ProductOption.NACHNAHME_INTERNATIONAL.equals(productOption)) {
			return Money.ofCents(345L);
		}
		return super.baseFeeFor(productType, productOption);
	}
	
}
