/*
 * Terms of one period that keep the inherited mappings and then register EuSplitPricing under the
 * StandardPricing key.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

/**
 * AGB der Version AGB_2010_2.
 */
public class Agb2010SecondTerms extends Agb2010Terms {

	Agb2010SecondTerms(AgbPeriod id) {
		super(id);
	}

	@Override
	protected void registerMappings() {
		super.registerMappings();
		register(StandardPricing.class, new EuSplitPricing());
	}
}
