/*
 * Adds an InternationalPricingTier3 registration for StandardPricing, made after the inherited
 * registrations run in super.registerMappings.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2014.
 */
public class Agb2014Terms extends Agb2013Terms {

	Agb2014Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new InternationalPricingTier3());
	}
}
