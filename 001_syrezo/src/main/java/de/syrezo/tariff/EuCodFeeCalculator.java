/*
 * Prices NACHNAHME_INTERNATIONAL_EU and NACHNAHME_INTERNATIONAL_NON_EU like
 * NACHNAHME_INTERNATIONAL. It is the first calculator in the chain that reports services as
 * supported, through a fixed six-option set built anew on each call.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

import java.util.EnumSet;

public class EuCodFeeCalculator extends CodPremiumCalculator {

    @Override
    protected Money baseFeeFor(ProductType productType, ProductOption productOption) {
        if (ProductOption.NACHNAHME_INTERNATIONAL_EU.equals(productOption)||ProductOption.NACHNAHME_INTERNATIONAL_NON_EU.equals(productOption)) {
            // Goes through the overridable baseFeeFor, so both variants track the most derived
            // fee: 400 cents here, 500 in TariffRateCalculator, 600 in RegistryFeeCalculator.
            return baseFeeFor(productType, ProductOption.NACHNAHME_INTERNATIONAL);
        } else {
            return super.baseFeeFor(productType, productOption);
        }
    }
	
	@Override
	public boolean supportsService(ProductOption productOption) {
		return EnumSet.of(ProductOption.FRANKIERSERVICE, ProductOption.FRANKIERSERVICE_PWZ, ProductOption.NACHNAHME_INTERNATIONAL_EU,
				          ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG, ProductOption.INFOPOST_INT_RABATT,
				          ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG).contains(productOption);
	}
	
}
