/*
 * Registers InternationalPricingTier2 for StandardPricing after calling super, so it follows the
 * InternationalServicesPricing registration of Agb2012Terms.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2013.
 */
public class Agb2013Terms extends Agb2012Terms {

	Agb2013Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new InternationalPricingTier2());
	}
}
