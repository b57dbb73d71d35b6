/*
 * Prices an optional postal service as a base fee per ProductOption plus an additional fee, both
 * protected hooks for subclasses. Compound options sum their parts through the final
 * getServicePrice, so overriding one part's fee changes every compound that contains it.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

public class BasicFeeCalculator implements ExtraServicePricing {

	@Override
	public final Money getServicePrice(ProductType productType, ProductOption productOption) {
		// Compound options add additionalFee once per part and once for the whole, since each part
		// also passes through here.
		return baseFeeFor(productType, productOption).add(additionalFee(productType, productOption));
	}

	@Override
	public boolean supportsService(ProductOption productOption) {
		return false;
	}

	@Override
	public boolean supportsBulk() {
		return true;
	}

    protected Money baseFeeFor(ProductType productType, ProductOption productOption) {
        switch (productOption) {
        case EINSCHREIBEN:
            return Money.ofCents(205L);
        case EIGENHAENDIG:
            return Money.ofCents(180L);
        case RUECKSCHEIN:
            return Money.ofCents(180L);
        case EINSCHREIBEN_EIGENHAENDIG:
            // Parts go through the dispatched getServicePrice, so the most derived fees apply: 205
            // + 180 = 385 cents here, 215 + 180 = 395 in RegistryFeeCalculator.
            return getServicePrice(productType, ProductOption.EINSCHREIBEN).add(getServicePrice(productType, ProductOption.EIGENHAENDIG));
        case EINSCHREIBEN_RUECKSCHEIN:
            return getServicePrice(productType, ProductOption.EINSCHREIBEN).add(getServicePrice(productType, ProductOption.RUECKSCHEIN));
        case EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN:
            return getServicePrice(productType, ProductOption.EINSCHREIBEN).add(getServicePrice(productType, ProductOption.EIGENHAENDIG).add(getServicePrice(productType, ProductOption.RUECKSCHEIN)));
        case EINSCHREIBEN_EINWURF:
            return Money.ofCents(160L);
        case EILSENDUNG_INTERNATIONAL:
            return Money.ofCents(550L);
        case NACHNAHME_INTERNATIONAL:
            return Money.ofCents(310L);
        case ZUSATZ_MAXI_PLUS:
            return Money.ofCents(220L);
        default:
            // An option without a case fails here, with its label formatted for AGB_2008 as the
            // message; a null option already fails at the switch with NullPointerException.
            throw new IllegalArgumentException(productOption.formatLabel(AgbVersion.AGB_2008));
        }
    }
    
	protected Money additionalFee(ProductType type, ProductOption service) {
		return Money.ZERO;
	}
	
}
