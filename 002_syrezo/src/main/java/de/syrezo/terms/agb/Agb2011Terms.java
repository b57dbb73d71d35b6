/*
 * Registers InternationalPricing for StandardPricing after the inherited mappings, which include
 * the EuSplitPricing entry from Agb2010SecondTerms.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2011.
 */
public class Agb2011Terms extends Agb2010SecondTerms {

	Agb2011Terms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new InternationalPricing());
	}
}
