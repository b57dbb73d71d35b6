/*
 * Keeps the amounts of InternationalPricing but replaces its split cash-on-delivery options with
 * the single NACHNAHME_INTERNATIONAL option.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class InternationalServicesPricing extends InternationalPricing {

	@Override
	public EnumSet<ProductOption> availableExtras() {
		return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN,
				ProductOption.NACHNAHME_INTERNATIONAL, ProductOption.EILSENDUNG_INTERNATIONAL);
	}
}
