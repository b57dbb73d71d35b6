package de.syrezo.terms.agb;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

/**
 * Keeps the tier 8 prices but drops international cash on delivery, leaving three extras.
 */
public class InternationalPricingTier9 extends InternationalPricingTier8 {

	@Override
	public EnumSet<ProductOption> availableExtras() {
		return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN);
	}
}
