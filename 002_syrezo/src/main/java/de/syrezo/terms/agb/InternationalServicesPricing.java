package de.syrezo.terms.agb;

import de.syrezo.rubens.project.ProductFeature;

import java.util.EnumSet;

/**
 * Prices are the same as InternationalPricing's; only the extras change.
 */
public class InternationalServicesPricing extends InternationalPricing {

	@Override
	public EnumSet<ProductFeature> availableExtras() {
		// Returns to a single cash-on-delivery feature instead of the EU and non-EU pair.
		return EnumSet.of(ProductFeature.EINSCHREIBEN, ProductFeature.EIGENHAENDIG, ProductFeature.RUECKSCHEIN,
				ProductFeature.NACHNAHME_INTERNATIONAL, ProductFeature.EILSENDUNG_INTERNATIONAL);
	}
}
