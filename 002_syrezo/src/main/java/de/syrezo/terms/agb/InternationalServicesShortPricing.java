package de.syrezo.terms.agb;

import de.syrezo.rubens.project.ProductFeature;

import java.util.EnumSet;

/**
 * Ohne internationale Eilsendung.
 *
 */
public class InternationalServicesShortPricing extends InternationalPricingTier4 {

	@Override
	public EnumSet<ProductFeature> availableExtras() {
		// The same list as InternationalServicesPricing minus international express.
		return EnumSet.of(ProductFeature.EINSCHREIBEN, ProductFeature.EIGENHAENDIG, ProductFeature.RUECKSCHEIN,
				ProductFeature.NACHNAHME_INTERNATIONAL);
	}
}
