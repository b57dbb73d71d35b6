/*
 * Adds NACHNAHME_INTERNATIONAL and EILSENDUNG_INTERNATIONAL to the parent's supported-service set,
 * eight options in all; fees are inherited unchanged.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class ExtendedServiceCalculator extends EilsendungFeeCalculator {

	@Override
	public boolean supportsService(ProductOption productOption) {
		return EnumSet.of(ProductOption.FRANKIERSERVICE, ProductOption.FRANKIERSERVICE_PWZ, ProductOption.NACHNAHME_INTERNATIONAL,
				          ProductOption.NACHNAHME_INTERNATIONAL_EU, ProductOption.EILSENDUNG_INTERNATIONAL,
				          ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG, ProductOption.INFOPOST_INT_RABATT,
				          ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG
				          ).contains(productOption);
	}
	
}
