/*
 * Registers InternationalServicesShortPricing for StandardPricing after the mappings of
 * Agb2016SecondTerms and its ancestors are registered.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2017.
 */
public class Agb2017Terms extends Agb2016SecondTerms {

	Agb2017Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new InternationalServicesShortPricing());
	}
}
