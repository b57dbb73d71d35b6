/*
 * Sets EILSENDUNG_INTERNATIONAL to 430 and NACHNAHME_INTERNATIONAL to 500 cents; the EU variants
 * reach 500 through EuCodFeeCalculator's virtual lookup, and all other options go up the chain.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

public class TariffRateCalculator extends ExtendedServiceCalculator implements ExtraServicePricing {
	
	@Override
	protected Money baseFeeFor(ProductType productType, ProductOption productOption) {
		switch (productOption) {
		case EILSENDUNG_INTERNATIONAL:
			return Money.ofCents(430L);
		case NACHNAHME_INTERNATIONAL:
			return Money.ofCents(500L);
		default:
			return super.baseFeeFor(productType, productOption);
		}
	}
	
}
