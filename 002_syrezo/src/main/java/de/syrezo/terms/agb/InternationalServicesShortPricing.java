/*
 * Only the option set changes. All amounts are inherited from InternationalPricingTier4: economy
 * 60 and 500 cents, priority 80 and 600.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

/**
 * Ohne internationale Eilsendung.
 *
 */
public class InternationalServicesShortPricing extends InternationalPricingTier4 {

	@Override
	public EnumSet<ProductOption> availableExtras() {
		return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN,
				ProductOption.NACHNAHME_INTERNATIONAL);
	}
}
