/*
 * Builds on Agb2011SecondTerms and, once its mappings are registered, registers
 * InternationalServicesPricing under the StandardPricing key.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2012.
 */
public class Agb2012Terms extends Agb2011SecondTerms {

	Agb2012Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new InternationalServicesPricing());
	}
}
